/*
 * Handles the order button on the service detail screen. Users without a session are sent to
 * login. Logged-in users either pick parameters in a popup or go straight to order submission with
 * the current sub-service and service code.
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.dialog.ParamsPopupWindow;

class OrderButtonClickListener implements View.OnClickListener {
	final O2OServiceDetailActivity activity;


	OrderButtonClickListener(O2OServiceDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if (((MallApplication) activity.getApplication()).getUserSession() == null) {
			AppUtils.redirectToLogin(activity);
		} else {
			// Only a non-null, non-empty parameter definition list opens the popup, which gets the
			// same sub-service and service code. Otherwise both go directly to the commit screen
			// as intent extras.
			if (activity.detail.getParamsDefList() != null && activity.detail.getParamsDefList().size() > 0) {
				ParamsPopupWindow pw = new ParamsPopupWindow(activity, activity.detail.getParamsDefList(), activity.subService, activity.serviceCode);
				pw.showAtLocation(v, 0, 0, 0);
			}else{
				Intent toSubmit = new Intent(activity,O2OServiceCommitOrderActivity.class);
				toSubmit.putExtra("SubService", activity.subService);
				toSubmit.putExtra("serviceCode", activity.serviceCode);
				activity.startActivity(toSubmit);
			}
		}

	}
}
