/*
 * Response holding the user's coupons as a list of Coupon entries, with success taken from the
 * inherited code.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 我的优惠券 - 响应实体
 */
public class MyCouponListResponse extends HttpBaseResponse {
	//优惠券列表
	private List<Coupon> couponList;

	public List<Coupon> getCouponList() {
		return couponList;
	}

	public void setCouponList(List<Coupon> couponList) {
		this.couponList = couponList;
	}
}
