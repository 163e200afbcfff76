/*
 * One coupon in the coupon centre: a type id, the discount and the spending threshold as display
 * strings, and integer codes for the usage scope and the usage condition.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 
 *
 * 优惠券（领券中心）
 * 
 */
public class CouponEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	//优惠券类型ID
	private String id;
	//优惠金额
	private String couponAmountStr;
	//满多少可用
	private String couponMeetAmountStr;
	//使用范围：0-全场，1-指定商品，2-指定类目，3-指定店铺
	private int useScope;
	//使用条件：0-无，1-满额可用
	private int couponAttr;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCouponAmountStr() {
		return couponAmountStr;
	}
	public void setCouponAmountStr(String couponAmountStr) {
		this.couponAmountStr = couponAmountStr;
	}
	public String getCouponMeetAmountStr() {
		return couponMeetAmountStr;
	}
	public void setCouponMeetAmountStr(String couponMeetAmountStr) {
		this.couponMeetAmountStr = couponMeetAmountStr;
	}
	/**
	 * Codes outside 0 to 3 have no meaning given here.
	 */
	public int getUseScope() {
		return useScope;
	}
	public void setUseScope(int useScope) {
		this.useScope = useScope;
	}
	/**
	 * With 0 the threshold does not apply; only with 1 does couponMeetAmountStr count, so 1 with
	 * "100" means usable once the amount reaches 100.
	 */
	public int getCouponAttr() {
		return couponAttr;
	}
	public void setCouponAttr(int couponAttr) {
		this.couponAttr = couponAttr;
	}
}
