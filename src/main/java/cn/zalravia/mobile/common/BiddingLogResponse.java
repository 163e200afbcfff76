/*
 * Serializable record of one bid: bidder name, amount and time. The amount is a String here, while
 * AuctionDetailResponse uses int amounts.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;

/**
 * 
 *
 * 出价记录
 * 
 */
public class BiddingLogResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	//出价人
	private String customerName;
	//出价金额
	private String biddingMoney;
	//出价时间（毫秒）
	private long biddingTime;

	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getBiddingMoney() {
		return biddingMoney;
	}
	public void setBiddingMoney(String biddingMoney) {
		this.biddingMoney = biddingMoney;
	}
	/**
	 * The time is a long in milliseconds, so it fits values beyond the int range.
	 */
	public long getBiddingTime() {
		return biddingTime;
	}
	public void setBiddingTime(long biddingTime) {
		this.biddingTime = biddingTime;
	}
}
