/*
 * Result of submitting a local-service order. result is its own status, separate from the
 * inherited code, and streamingNo is the order serial number.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 生活服务提交订单 - 响应实体
 * 
 */
public class O2OCommiteResponse extends HttpBaseResponse {
	//提交结果，0表示成功
	private int result;
	//订单流水号
	private String streamingNo;
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getStreamingNo() {
		return streamingNo;
	}
	public void setStreamingNo(String streamingNo) {
		this.streamingNo = streamingNo;
	}
	
}
