/*
 * Holds a shop search reply: a Result with the total page count and the list of ShopInfoData
 * entries. Unlike the goods search Result, this one is not Serializable, so it cannot be put into
 * a Bundle as a whole.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 店铺搜索列表 - 响应实体
 * 
 */
public class SearchListShopRes extends HttpBaseResponse {
	//搜索结果
	private Result result;

	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	
	/**
	 * 店铺搜索结果
	 */
	public static class Result {
		//总页数
		private int pageCount;
		//店铺列表
		private ArrayList<ShopInfoData> data;
		
		public int getPageCount() {
			return pageCount;
		}
		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}
		public ArrayList<ShopInfoData> getData() {
			return data;
		}
		public void setData(ArrayList<ShopInfoData> data) {
			this.data = data;
		}
	}
	
}
