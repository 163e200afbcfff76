/*
 * A gift line in an order, holding the gift's name and quantity but, unlike FreeGoods, no id; num
 * reads 0 until set.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 订单中的赠品
 */
public class GiftGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	//赠品名称
	private String goodsName;
	//数量
	private int num;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
