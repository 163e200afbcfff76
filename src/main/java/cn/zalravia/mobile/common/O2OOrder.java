/*
 * One local-service order with service name, problem description, contact details, status and
 * times, all held as strings. It extends HttpBaseResponse, so each order in a list also carries
 * its own code, message and isSuccess.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 生活服务订单 - 响应实体
 * 
 */
public class O2OOrder extends HttpBaseResponse {
	//订单号
	private String orderId;
	//服务名称
	private String productName;
	//问题描述
	private String orderDesc;
	//订单状态：0未处理 1处理中 3未成交 4已成交
	private String status;
	//联系人
	private String custName;
	//联系电话
	private String custTel;
	//服务地址
	private String custAddress;
	//订单提交时间
	private String orderTime;
	//完成时间
	private String finishTime;
	
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getOrderDesc() {
		return orderDesc;
	}
	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * The status is text, so compare it with "0", "1", "3" or "4" as strings. Code 2 has no listed
	 * meaning, and any other value is stored unchanged.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getCustTel() {
		return custTel;
	}
	public void setCustTel(String custTel) {
		this.custTel = custTel;
	}
	public String getCustAddress() {
		return custAddress;
	}
	public void setCustAddress(String custAddress) {
		this.custAddress = custAddress;
	}
	public String getOrderTime() {
		return orderTime;
	}
	/**
	 * Both timestamps stay as text and are not parsed here.
	 */
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getFinishTime() {
		return finishTime;
	}
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}
	
}
