/*
 * Serializable holder for one entry of a goods list. The setters store values as given with no
 * checks, and the getters return them unchanged, so any field may be null or empty.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 商品列表中的商品
 */
public class GoodsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	//商品id
	private long id;
	//商品名称
	private String name;
	//商品主图
	private String imageImg1;
	//价格（分）
	private String price;
	//市场价
	private String marketPriceYun;
	//销量
	private String sellCount;
	//所在地，省id,市id
	private String goodsLocation;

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

	public String getImageImg1() {
		return imageImg1;
	}

	public void setImageImg1(String imageImg1) {
		this.imageImg1 = imageImg1;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * The price stays a string exactly as received. Nothing here converts it from cents, so code
	 * that shows or sums prices must parse it first.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getMarketPriceYun() {
		return marketPriceYun;
	}

	public void setMarketPriceYun(String marketPriceYun) {
		this.marketPriceYun = marketPriceYun;
	}

	public String getSellCount() {
		return sellCount;
	}

	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	public String getGoodsLocation() {
		return goodsLocation;
	}

	/**
	 * Province and city ids share one string, and splitting them is left to the caller.
	 */
	public void setGoodsLocation(String goodsLocation) {
		this.goodsLocation = goodsLocation;
	}
}
