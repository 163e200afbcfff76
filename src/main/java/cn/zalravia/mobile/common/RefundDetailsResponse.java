/*
 * Detail view of one refund or return. It extends RefundAndReturn, so it holds every field of a
 * list record plus the application time, reason, explanation, merchant refusal, the time left to
 * ship goods back and the return address. Through that parent it also carries code, message and
 * isSuccess.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 退款/退货详情 - 响应实体（在退款退货记录之上增加详情字段）
 * 
 */
public class RefundDetailsResponse extends ReturnGoodsResponse.RefundAndReturn {
	//申请时间
	private String createdTimeString;
	//原因序号（对应原因列表）
	private String reason;
	//说明
	private String explain;
	//商家拒绝理由
	private String refuseReason;
	//回寄剩余时间（毫秒）
	private long timeLeft;
	//回寄收货人
	private String receiver;
	//回寄地址
	private String recAddress;
	//收货人手机
	private String recMobile;
	//邮编
	private String recPostcode;
	//固话
	private String recTele;
	
	public String getCreatedTimeString() {
		return createdTimeString;
	}
	public void setCreatedTimeString(String createdTimeString) {
		this.createdTimeString = createdTimeString;
	}
	public String getReason() {
		return reason;
	}
	/**
	 * The reason is an index held as text, not the reason wording itself.
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public String getRefuseReason() {
		return refuseReason;
	}
	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}
	public long getTimeLeft() {
		return timeLeft;
	}
	/**
	 * The value is in milliseconds, so 86400000 means one day left. Nothing here counts it down.
	 */
	public void setTimeLeft(long timeLeft) {
		this.timeLeft = timeLeft;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getRecAddress() {
		return recAddress;
	}
	public void setRecAddress(String recAddress) {
		this.recAddress = recAddress;
	}
	public String getRecMobile() {
		return recMobile;
	}
	public void setRecMobile(String recMobile) {
		this.recMobile = recMobile;
	}
	public String getRecPostcode() {
		return recPostcode;
	}
	public void setRecPostcode(String recPostcode) {
		this.recPostcode = recPostcode;
	}
	public String getRecTele() {
		return recTele;
	}
	/**
	 * The return address fields are independent strings, and none of them is checked or required.
	 */
	public void setRecTele(String recTele) {
		this.recTele = recTele;
	}
	
}
