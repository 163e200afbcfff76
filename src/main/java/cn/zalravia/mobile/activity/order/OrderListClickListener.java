/*
 * Forwards every click on its view to the list activity's onEmptyViewClicked, holding no state of
 * its own.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

class OrderListClickListener implements View.OnClickListener
{
	final BaseOrderListActivity activity;

	OrderListClickListener(BaseOrderListActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View paramView)
	{
		this.activity.onEmptyViewClicked();
	}
}
