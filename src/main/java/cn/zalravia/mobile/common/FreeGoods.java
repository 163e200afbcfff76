/*
 * One selectable gift with an id, a name and a selected flag; it is serializable, and its fields
 * stay null or false until set.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 赠品
 */
public class FreeGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	//赠品id
	private String id;
	//赠品名称
	private String goodsName;
	//是否选中
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Affects only this gift's flag.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
