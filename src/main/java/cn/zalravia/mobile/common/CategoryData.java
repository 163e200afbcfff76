/*
 * One category option in the search filter: a String id, a display name and a selected flag, held
 * as plain fields that read null or false until set.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 
 *
 * 搜索筛选中的类目
 * 
 */
public class CategoryData implements Serializable {
	private static final long serialVersionUID = 1L;

	//类目ID
	private String id;
	//类目名称
	private String name;
	//是否选中
	private boolean selected;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isSelected() {
		return selected;
	}
	/**
	 * Changes only this object's flag; other options keep theirs.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
