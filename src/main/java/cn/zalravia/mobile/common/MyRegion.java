/*
 * Serializable region node for a province, city or district. parentId links each node to its
 * parent, so the regions form a tree.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 地区（省、市、区）
 */
public class MyRegion implements Serializable {
	private static final long serialVersionUID = 1L;

	//地区id
	private String id;
	//名称
	private String name;
	//上级地区id
	private String parentId;
	//级别，1：省，2：市，3：区
	private int grade;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getGrade() {
		return grade;
	}

	/**
	 * grade is not checked against 1 to 3, and nothing ties it to parentId.
	 */
	public void setGrade(int grade) {
		this.grade = grade;
	}
}
