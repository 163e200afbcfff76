/*
 * Serializable bundle for one goods line sent when an order is submitted. It carries the product,
 * the chosen SKU, the quantity, an activity id and an optional list of free gifts, and it only
 * stores and returns these values, with no checks.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单时的商品信息
 */
public class GoodsInfoCommit implements Serializable {
	/**
	 * Java serialization compares this value on read, so changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	//商品id
	private String goodsId;
	//商品名称
	private String goodsName;
	//商品图片
	private String goodsImageUrl;
	//商品单价
	private String goodsPrice;
	//购买数量
	private String buyNum;
	//sku编码
	private String skuCode;
	//sku描述
	private String skuDesc;
	//活动id
	private long activityId;
	//赠品列表
	private List<FreeGoods> merchantActivityFreebyList;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsImageUrl() {
		return goodsImageUrl;
	}

	public void setGoodsImageUrl(String goodsImageUrl) {
		this.goodsImageUrl = goodsImageUrl;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getBuyNum() {
		return buyNum;
	}

	/**
	 * The quantity is text and no range is enforced, so zero, negative or non-numeric text is
	 * stored as is.
	 */
	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSkuDesc() {
		return skuDesc;
	}

	public void setSkuDesc(String skuDesc) {
		this.skuDesc = skuDesc;
	}

	public long getActivityId() {
		return activityId;
	}

	/**
	 * An activity id that was never set reads back as 0.
	 */
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public List<FreeGoods> getMerchantActivityFreebyList() {
		return merchantActivityFreebyList;
	}

	/**
	 * The list reference is kept as given. Serializing this object succeeds only if every
	 * FreeGoods element is serializable too.
	 */
	public void setMerchantActivityFreebyList(List<FreeGoods> merchantActivityFreebyList) {
		this.merchantActivityFreebyList = merchantActivityFreebyList;
	}
}
