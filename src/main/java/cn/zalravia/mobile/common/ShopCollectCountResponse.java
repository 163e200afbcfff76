/*
 * Holds how many users have collected a shop, kept as a String count.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 店铺收藏人数 - 响应实体
 * 
 */
public class ShopCollectCountResponse extends HttpBaseResponse {
	//收藏人数
	private String count;

	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
}
