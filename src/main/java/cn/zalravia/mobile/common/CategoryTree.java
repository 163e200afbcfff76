/*
 * Pairs one parent search-filter category with its child categories, giving a single level of
 * nesting; both references start null and are stored as given.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *
 * 搜索筛选中的类目树：父类目及其子类目
 * 
 */
public class CategoryTree implements Serializable {
	/**
	 * Serialization succeeds only if the List placed in children is itself serializable, because
	 * the field is typed as the List interface.
	 */
	private static final long serialVersionUID = 1L;

	//父类目
	private CategoryData parent;
	//子类目
	private List<CategoryData> children;

	public CategoryData getParent() {
		return parent;
	}
	public void setParent(CategoryData parent) {
		this.parent = parent;
	}
	public List<CategoryData> getChildren() {
		return children;
	}
	public void setChildren(List<CategoryData> children) {
		this.children = children;
	}
}
