/*
 * Response wrapping the usable coupons as a List of Coupon; the field is null until setCouponList
 * stores a list.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 查询可用优惠券 - 响应实体
 */
public class FindCouponsResponse extends HttpBaseResponse {
	//优惠券列表
	private List<Coupon> couponList;

	public List<Coupon> getCouponList() {
		return couponList;
	}

	public void setCouponList(List<Coupon> couponList) {
		this.couponList = couponList;
	}
}
