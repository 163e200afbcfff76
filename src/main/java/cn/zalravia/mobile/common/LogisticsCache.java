/*
 * Serializable courier company entry with id, code, name and a hot flag. It serves as the element
 * type of the courier dictionary response.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 缓存的物流公司
 */
public class LogisticsCache implements Serializable {
	private static final long serialVersionUID = 1L;

	//id
	private int id;
	//物流公司编码
	private String expressCode;
	//物流公司名称
	private String expressName;
	//是否热门
	private int isHot;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExpressCode() {
		return expressCode;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	/**
	 * The hot flag is an int, not a boolean, and any value is stored as given.
	 */
	public int getIsHot() {
		return isHot;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}
}
