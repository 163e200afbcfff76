/*
 * Response returning the child categories of one parent as GoodsCategoryItem entries, each with a
 * long id and a name; the setter replaces the whole list reference.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 
 *
 * 子分类列表 - 响应实体
 * 
 */
public class ChildCategoryListByIdRes extends HttpBaseResponse {
	//子分类列表
	private List<GoodsCategoryItem> goodsCategorys;

	public List<GoodsCategoryItem> getGoodsCategorys() {
		return goodsCategorys;
	}
	public void setGoodsCategorys(List<GoodsCategoryItem> goodsCategorys) {
		this.goodsCategorys = goodsCategorys;
	}
}
