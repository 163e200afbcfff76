/*
 * Opens the order detail screen for a tapped row of the order list, passing the row's order id
 * under "extra_orderid".
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.common.O2OOrder;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final O2OServiceOrderListActivity activity;
	
	OrderItemClickListener(O2OServiceOrderListActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
		O2OOrder order = (O2OOrder) parent.getAdapter().getItem(positon);
		
		Intent intent = new Intent(activity,O2OServiceOrderDetailsActivity.class);
		intent.putExtra("extra_orderid", order.getOrderId());
		
		// Started for result, so the list activity receives an onActivityResult call with request
		// code 1000 when the detail screen finishes.
		activity.startActivityForResult(intent, 1000);
	}
}
