/*
 * Response wrapping the top-level goods categories as an ArrayList of GoodsCategory, each of which
 * holds its own sub-category list; the field stays null until set.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 顶级商品分类 - 响应实体
 * 
 */
public class CategorysResponse extends HttpBaseResponse {
	//顶级分类列表
	private ArrayList<GoodsCategory> goodsCategorys;

	public ArrayList<GoodsCategory> getGoodsCategorys() {
		return goodsCategorys;
	}
	public void setGoodsCategorys(ArrayList<GoodsCategory> goodsCategorys) {
		this.goodsCategorys = goodsCategorys;
	}
}
