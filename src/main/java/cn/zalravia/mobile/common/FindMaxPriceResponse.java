/*
 * Holds the summary for a bidding page: the average bid as text, the highest bid as a float, the
 * bid log list, the participant count and the total number of bids.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 用户竞价页面
 */
public class FindMaxPriceResponse extends HttpBaseResponse {
	private String averagePrice;// 平均出价
	/**
	 * maxMoney is a float, so a value such as 0.1 is stored only approximately; format it before
	 * showing it.
	 */
	private float maxMoney;// 最高每次出价
	/**
	 * biddingLogs is null until setBiddingLogs is called.
	 */
	private List<BiddingLogResponse> biddingLogs;// 出价记录
	private int totalPeople;// 参与人数
	private int totalBidding;// 总出价次数

	public float getMaxMoney() {
		return maxMoney;
	}

	public void setMaxMoney(float maxMoney) {
		this.maxMoney = maxMoney;
	}

	public int getTotalPeople() {
		return totalPeople;
	}

	public void setTotalPeople(int totalPeople) {
		this.totalPeople = totalPeople;
	}

	public int getTotalBidding() {
		return totalBidding;
	}

	public void setTotalBidding(int totalBidding) {
		this.totalBidding = totalBidding;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	public List<BiddingLogResponse> getBiddingLogs() {
		return biddingLogs;
	}

	public void setBiddingLogs(List<BiddingLogResponse> biddingLogs) {
		this.biddingLogs = biddingLogs;
	}

}
