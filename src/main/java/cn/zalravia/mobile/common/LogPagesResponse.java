/*
 * Paged response of auction bid records. totalPage gives the page count and biddingLogs holds
 * BiddingLogResponse entries, with success read from the inherited code.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 拍卖出价记录 - 响应实体
 */
public class LogPagesResponse extends HttpBaseResponse {
	//总页数
	private int totalPage;
	//出价记录
	private List<BiddingLogResponse> biddingLogs;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<BiddingLogResponse> getBiddingLogs() {
		return biddingLogs;
	}

	public void setBiddingLogs(List<BiddingLogResponse> biddingLogs) {
		this.biddingLogs = biddingLogs;
	}
}
