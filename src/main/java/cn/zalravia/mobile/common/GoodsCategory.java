/*
 * A top-level goods category with a name, an icon string and its child categories as
 * GoodsCategoryItem entries; unlike its children, it has no id field.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 一级商品分类
 */
public class GoodsCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	//分类名称
	private String name;
	//分类图标
	private String icon;
	//子分类
	private List<GoodsCategoryItem> goodsCategorys;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Returns the child list by reference; it is null until set.
	 */
	public List<GoodsCategoryItem> getGoodsCategorys() {
		return goodsCategorys;
	}

	public void setGoodsCategorys(List<GoodsCategoryItem> goodsCategorys) {
		this.goodsCategorys = goodsCategorys;
	}
}
