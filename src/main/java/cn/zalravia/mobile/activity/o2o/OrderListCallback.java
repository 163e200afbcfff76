/*
 * Handles the order list response. It ends the pull-to-refresh animation only when the request was
 * a refresh, and switches the list's empty view between the normal and error views. On success
 * with orders, an adapter is created on first load or after a refresh has cleared it. With no
 * orders, or on failure, the adapter is removed so the chosen empty view shows.
 */
package cn.zalravia.mobile.activity.o2o;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.O2OHisOrderInfoResponse;
import cn.zalravia.mobile.common.O2OOrder;
import cn.zalravia.mobile.net.HttpResponseCallback;

import java.util.ArrayList;

class OrderListCallback extends HttpResponseCallback {
	final O2OServiceOrderListActivity activity;
	final boolean refreshing;
	
	OrderListCallback(O2OServiceOrderListActivity activity, Class clazz, boolean refreshing) {
		super(clazz);
		this.activity = activity;
		this.refreshing = refreshing;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		activity.hideLoading();
		if (refreshing) {
			activity.listView.onRefreshComplete();
		}
		activity.listView.setEmptyView(activity.getEmptyView());
		O2OHisOrderInfoResponse rsp = (O2OHisOrderInfoResponse) response;
		ArrayList<O2OOrder> orders = rsp.getOrderList();
		if (orders != null && orders.size() > 0) {
			// A null adapter, which the refresh listener sets before reloading, makes this branch
			// build a new adapter over the newly fetched list.
			if (activity.adapter == null) {
				activity.adapter = new OrderListAdapter(activity, orders);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.listView.setAdapter(null);
		}
	}

	@Override
	public void onFailure(int errorCode, Throwable throwable) {
		activity.hideLoading();
		if (refreshing) {
			activity.listView.onRefreshComplete();
		}
		activity.listView.setEmptyView(activity.getErrorView());
		activity.listView.setAdapter(null);
	}
}
