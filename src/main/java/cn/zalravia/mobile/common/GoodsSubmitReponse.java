/*
 * Result of submitting an order. On success the inherited code is empty, and the fields give the
 * order id, the amount due, two payment addresses, the deposit and advice text, all as plain
 * strings stored without checks.
 */
package cn.zalravia.mobile.common;

/**
 * 提交订单 - 响应实体
 */
public class GoodsSubmitReponse extends HttpBaseResponse {
	//订单id
	private String orderId;
	//应付金额
	private String payPrice;
	//支付地址
	private String payUrl;
	//跨境支付地址
	private String crossPayUrl;
	//保证金金额（元）
	private String depositMoneyYuan;
	//处理建议
	private String solution;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getCrossPayUrl() {
		return crossPayUrl;
	}

	/**
	 * The two payment addresses are kept side by side, and this class does not pick one of them.
	 */
	public void setCrossPayUrl(String crossPayUrl) {
		this.crossPayUrl = crossPayUrl;
	}

	public String getDepositMoneyYuan() {
		return depositMoneyYuan;
	}

	public void setDepositMoneyYuan(String depositMoneyYuan) {
		this.depositMoneyYuan = depositMoneyYuan;
	}

	public String getSolution() {
		return solution;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}
}
