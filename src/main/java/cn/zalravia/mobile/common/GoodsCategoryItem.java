/*
 * A sub-category with a name and a numeric long id, unlike the String ids used by the
 * search-filter categories.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 商品子分类
 */
public class GoodsCategoryItem implements Serializable {
	private static final long serialVersionUID = 1L;

	//分类id
	private long id;
	//分类名称
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
