/*
 * Cart checkout response after an address is chosen. It holds the pay, discount and coupon amounts
 * as ready-to-show strings, plus a list of per-merchant freight. Each Merchant pairs a merchant id
 * with its freight text, so callers can match freight to a shop by id.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *
 * 购物车结算，选择收货地址后的价格 - 响应实体
 * 
 */
public class CarChooseDeliveryAddress extends HttpBaseResponse {
	//实付金额
	private String payPriceShow;
	//优惠总金额
	private String sumDiscountMoneyShow;
	//优惠券金额
	private String couponMoney;
	//各店铺的运费
	private List<Merchant> carMerchantOrderResponseList;

	/**
	 * The amounts are strings, so no arithmetic is done on them here.
	 */
	public String getPayPriceShow() {
		return payPriceShow;
	}
	public void setPayPriceShow(String payPriceShow) {
		this.payPriceShow = payPriceShow;
	}
	public String getSumDiscountMoneyShow() {
		return sumDiscountMoneyShow;
	}
	public void setSumDiscountMoneyShow(String sumDiscountMoneyShow) {
		this.sumDiscountMoneyShow = sumDiscountMoneyShow;
	}
	public String getCouponMoney() {
		return couponMoney;
	}
	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}
	/**
	 * The list getter returns the stored list itself.
	 */
	public List<Merchant> getCarMerchantOrderResponseList() {
		return carMerchantOrderResponseList;
	}
	public void setCarMerchantOrderResponseList(List<Merchant> carMerchantOrderResponseList) {
		this.carMerchantOrderResponseList = carMerchantOrderResponseList;
	}

	/**
	 * 一个店铺的订单运费
	 */
	public static class Merchant implements Serializable {
		/**
		 * Merchant implements Serializable.
		 */
		private static final long serialVersionUID = 1L;

		//店铺ID
		private String merchantId;
		//运费
		private String freightShow;

		public String getMerchantId() {
			return merchantId;
		}
		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}
		public String getFreightShow() {
			return freightShow;
		}
		public void setFreightShow(String freightShow) {
			this.freightShow = freightShow;
		}
	}
}
