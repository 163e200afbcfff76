/*
 * Response listing orders grouped by merchant for the awaiting-shipment or awaiting-receipt views.
 * It reuses the MerchantOrder type nested in OrderListResponse.OrderInfo and holds the list in a
 * concrete ArrayList.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 按商家分组的订单列表（待发货/待收货） - 响应实体
 * 
 */
public class NonSendOrReceiveResponse extends HttpBaseResponse {
	//商家订单列表
	private ArrayList<OrderListResponse.OrderInfo.MerchantOrder> merchantOrders;

	public ArrayList<OrderListResponse.OrderInfo.MerchantOrder> getMerchantOrders() {
		return merchantOrders;
	}
	public void setMerchantOrders(ArrayList<OrderListResponse.OrderInfo.MerchantOrder> merchantOrders) {
		this.merchantOrders = merchantOrders;
	}
	
}
