/*
 * Response to claiming coupons, holding the claimed Coupon entries in a concrete ArrayList.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 领取优惠券 - 响应实体
 * 
 */
public class ReceiveCouponResponse extends HttpBaseResponse {
	//领取到的优惠券
	private ArrayList<Coupon> data;

	public ArrayList<Coupon> getData() {
		return data;
	}
	public void setData(ArrayList<Coupon> data) {
		this.data = data;
	}
	
}
