/*
 * Response listing a user's past local-service orders as O2OOrder entries in a concrete ArrayList.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

/**
 * 
 *
 * 生活服务历史订单列表 - 响应实体
 * 
 */
public class O2OHisOrderInfoResponse extends HttpBaseResponse {
	//订单列表
	private ArrayList<O2OOrder> orderList;

	public ArrayList<O2OOrder> getOrderList() {
		return orderList;
	}
	public void setOrderList(ArrayList<O2OOrder> orderList) {
		this.orderList = orderList;
	}
	
}
