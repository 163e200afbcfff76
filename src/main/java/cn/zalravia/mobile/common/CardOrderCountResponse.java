/*
 * Card-order response that adds a list of OrderResponse entries to HttpBaseResponse. Each entry
 * has an order id, a pay price string and an int status code.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *
 * 电子卡订单状态 - 响应实体
 * 
 */
public class CardOrderCountResponse extends HttpBaseResponse {
	//订单列表
	private List<OrderResponse> listMerchantOrder;

	public List<OrderResponse> getListMerchantOrder() {
		return listMerchantOrder;
	}
	public void setListMerchantOrder(List<OrderResponse> listMerchantOrder) {
		this.listMerchantOrder = listMerchantOrder;
	}

	/**
	 * 订单
	 */
	public static class OrderResponse implements Serializable {
		/**
		 * OrderResponse implements Serializable.
		 */
		private static final long serialVersionUID = 1L;

		//订单ID
		private String orderId;
		//支付金额
		private String payPrice;
		//订单状态：100-购买成功，101-购买失败，102~104-处理中
		private int status;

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
		/**
		 * Returns the raw status code; for example, 103 falls in the 102–104 processing range, and
		 * turning codes into text is left to callers.
		 */
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
	}
}
