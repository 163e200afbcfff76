/*
 * Holds a shake result: the tries left in count and the Coupon won, which is null when nothing was
 * won.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 摇一摇中奖信息 - 响应实体
 * 
 */
public class WinningInformationResponse extends HttpBaseResponse {
	//剩余次数
	private int count;
	//摇到的优惠券，为空表示未中奖
	private Coupon coupon;
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public Coupon getCoupon() {
		return coupon;
	}
	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}
	
}
