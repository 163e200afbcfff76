/*
 * Describes one shop inside a submitted order: its id, name, freight price and the tariff shown.
 * It is Serializable, so it can travel in an Intent or Bundle. Its amounts stay Strings, and
 * DecimalParser can turn them into BigDecimal.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 
 *
 * 提交订单中的店铺信息
 * 
 */
public class ShopInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//店铺ID
	private String shopId;
	//店铺名称
	private String shopName;
	//运费
	private String price;
	//关税
	private String tariffFeeShow;
	
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTariffFeeShow() {
		return tariffFeeShow;
	}
	public void setTariffFeeShow(String tariffFeeShow) {
		this.tariffFeeShow = tariffFeeShow;
	}
	
}
