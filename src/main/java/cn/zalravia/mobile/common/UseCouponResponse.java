/*
 * Holds the outcome of applying a coupon: its code, the discount and the amount left to pay, both
 * as yuan strings, plus the Coupon object itself. The amounts can be read as numbers through
 * DecimalParser, which yields 0 for blank or malformed text.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 使用优惠券 - 响应实体
 * 
 */
public class UseCouponResponse extends HttpBaseResponse {
	//优惠券编码
	private String couponCode;
	//优惠金额（元）
	private String couponMoney;
	//使用优惠券后的应付金额（元）
	private String payPrice;
	//使用的优惠券
	private Coupon coupon;
	
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getCouponMoney() {
		return couponMoney;
	}
	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	public Coupon getCoupon() {
		return coupon;
	}
	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}
	
}
