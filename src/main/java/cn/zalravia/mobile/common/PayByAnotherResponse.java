/*
 * Details of an order to be paid by another person: order id, amount, status, the orderer's
 * nickname and the creation date.
 */
package cn.zalravia.mobile.common;

/**
 * 
 *
 * 代付订单信息 - 响应实体
 * 
 */
public class PayByAnotherResponse extends HttpBaseResponse {
	//订单号
	private String orderID;
	//订单金额
	private String payPrice;
	//订单状态：100待支付 102已支付
	private int status;
	//下单人
	private String userNick;
	//下单时间
	private String createDate;
	
	/**
	 * The accessors use the name orderID with a capital ID, unlike orderId in the other order
	 * types.
	 */
	public String getOrderID() {
		return orderID;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	public int getStatus() {
		return status;
	}
	/**
	 * Only 100 and 102 are described, and other codes are stored and returned unchanged.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
}
