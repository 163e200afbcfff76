/*
 * Opens the order's popup menu when its trigger view is tapped. The view's tag must hold the
 * OrderInfo the popup acts on, and the popup drops down from the view, shifted by the two
 * dimension resources as x and y offsets in pixels.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.OrderListResponse.OrderInfo;
import cn.zalravia.mobile.view.OrderPopupWindow;

class PopupClickListener implements View.OnClickListener {

	final OrderExpandableAdapter2 adapter;

	PopupClickListener(OrderExpandableAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		OrderPopupWindow popupWindow = new OrderPopupWindow(adapter.activity,
				(OrderInfo) view.getTag());
		popupWindow.showAsDropDown(view,
				adapter.activity.getResources().getDimensionPixelSize(
						R.dimen.pop_lcation_1), adapter.activity.getResources()
						.getDimensionPixelSize(R.dimen.pop_lcation_2));
	}
}
