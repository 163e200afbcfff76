/*
 * When a popup window is dismissed, this asks the detail activity that owns it to hide the popup
 * background.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.widget.PopupWindow;

class DetailDismissListener implements PopupWindow.OnDismissListener{

	final RobBuyDetailActivity activity;
	
	DetailDismissListener(RobBuyDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		activity.hidePopupBackground();
	}

}
