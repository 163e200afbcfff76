/*
 * Bid reply that adds one boolean result to HttpBaseResponse; result is false unless it is set.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 竞拍出价 - 响应实体
 * 
 */
public class BiddingResponse extends HttpBaseResponse {
	//出价是否成功
	private boolean result;

	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
}
