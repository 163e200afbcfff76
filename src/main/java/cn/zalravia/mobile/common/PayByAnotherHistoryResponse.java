/*
 * Holds the history of other users paying for an order on the current user's behalf, one
 * PayByAnotherHistory per payment. Each record carries the order number, payer nickname and
 * avatar, creation and payment times, and the amount. Every value is a string stored as set.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 别人代付
 */
public class PayByAnotherHistoryResponse extends HttpBaseResponse {
	
	
	/**
	 * Null until setOrderPaymentAdvanceInfos is called, since there is no default empty list.
	 */
	private ArrayList<PayByAnotherHistory> orderPaymentAdvanceInfos;

	public ArrayList<PayByAnotherHistory> getOrderPaymentAdvanceInfos() {
		return orderPaymentAdvanceInfos;
	}

	public void setOrderPaymentAdvanceInfos(
			ArrayList<PayByAnotherHistory> orderPaymentAdvanceInfos) {
		this.orderPaymentAdvanceInfos = orderPaymentAdvanceInfos;
	}

	/**
	 * Declared without static, so each record can only be created through an enclosing
	 * PayByAnotherHistoryResponse instance.
	 */
	public class PayByAnotherHistory {

		/**
		 * 订单号
		 */
		private String orderID;

		public String getOrderID() {
			return orderID;
		}

		public void setOrderID(String orderID) {
			this.orderID = orderID;
		}
		
		/**
		 * 创建时间
		 */
		private String createDate;

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}
		
		
		/**
		 * 代付人
		 */
		private String userNick;

		public String getUserNick() {
			return userNick;
		}

		public void setUserNick(String userNick) {
			this.userNick = userNick;
		}
		
		
		/**
		 * 付款时间
		 */
		private String paySucceedDate;

		public String getPaySucceedDate() {
			return paySucceedDate;
		}

		public void setPaySucceedDate(String paySucceedDate) {
			this.paySucceedDate = paySucceedDate;
		}
		
		/**
		 * 代付金额
		 */
		private String payPrice;

		public String getPayPrice() {
			return payPrice;
		}

		public void setPayPrice(String payPrice) {
			this.payPrice = payPrice;
		}
		
		/**
		 * 代付人头像
		 */
		private String headImage;

		public String getHeadImage() {
			return headImage;
		}

		public void setHeadImage(String headImage) {
			this.headImage = headImage;
		}
	}
}
