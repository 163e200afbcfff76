/*
 * Reloads the order list on pull-to-refresh, passing true so the list callback ends the refresh
 * animation.
 */
package cn.zalravia.mobile.activity.o2o;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final O2OServiceOrderListActivity activity;
	
	OrderListRefreshListener(O2OServiceOrderListActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing the adapter first makes OrderListCallback create a new adapter over the fresh
		// order list.
		activity.adapter = null;
		activity.loadOrders(true);
	}
}
