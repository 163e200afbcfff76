/*
 * Holds a goods search reply: one Result with the page count, the goods found, the category tree
 * and the per-type counts. Result is Serializable, so it can be passed whole in an Intent or
 * Bundle, which is how its doc says it reaches the filter page. Every object in its three lists
 * then has to be serializable as well, or writing the Result fails with NotSerializableException.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 *
 * 商品搜索列表 - 响应实体
 * 
 */
public class SearchListRes extends HttpBaseResponse {
	//搜索结果
	private Result result;

	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	
	/**
	 * 搜索结果（作为筛选条件传给筛选页面）
	 */
	public static class Result implements Serializable {
		/**
		 * Fixed at 1, so serialized copies stay readable after compatible field changes.
		 */
		private static final long serialVersionUID = 1L;
		
		//总页数
		private int pageCount;
		//商品列表
		private ArrayList<GoodsInfo> goodsInfoList;
		//分类树
		private ArrayList<CategoryTree> categoryTree;
		//类型及对应商品数量
		private ArrayList<CategoryData> typeIdNameCountList;
		
		public int getPageCount() {
			return pageCount;
		}
		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}
		public ArrayList<GoodsInfo> getGoodsInfoList() {
			return goodsInfoList;
		}
		public void setGoodsInfoList(ArrayList<GoodsInfo> goodsInfoList) {
			this.goodsInfoList = goodsInfoList;
		}
		public ArrayList<CategoryTree> getCategoryTree() {
			return categoryTree;
		}
		public void setCategoryTree(ArrayList<CategoryTree> categoryTree) {
			this.categoryTree = categoryTree;
		}
		public ArrayList<CategoryData> getTypeIdNameCountList() {
			return typeIdNameCountList;
		}
		public void setTypeIdNameCountList(ArrayList<CategoryData> typeIdNameCountList) {
			this.typeIdNameCountList = typeIdNameCountList;
		}
	}
	
}
