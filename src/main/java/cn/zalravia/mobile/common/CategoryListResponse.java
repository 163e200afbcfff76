/*
 * Response that carries the first-level categories in children, on top of HttpBaseResponse; the
 * field is null until setChildren stores the list reference.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 
 *
 * 分类列表 - 响应实体
 * 
 */
public class CategoryListResponse extends HttpBaseResponse {
	//一级分类
	private List<Category> children;

	public List<Category> getChildren() {
		return children;
	}
	public void setChildren(List<Category> children) {
		this.children = children;
	}
}
