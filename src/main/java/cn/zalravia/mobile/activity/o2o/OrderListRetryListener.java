/*
 * Retries the order list when the attached view is clicked, delegating all work to the activity's
 * reloadList.
 */
package cn.zalravia.mobile.activity.o2o;

import android.view.View;

class OrderListRetryListener implements View.OnClickListener {
	final O2OServiceOrderListActivity activity;
	
	OrderListRetryListener(O2OServiceOrderListActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View view) {
		activity.reloadList();
	}
}
