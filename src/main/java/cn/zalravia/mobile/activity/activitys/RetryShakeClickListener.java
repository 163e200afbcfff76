/*
 * Retry button of the failed-shake dialog. It dismisses the dialog and re-registers the
 * accelerometer and shake-service listeners, which were removed when the last shake completed.
 */
package cn.zalravia.mobile.activity.activitys;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class RetryShakeClickListener implements View.OnClickListener {
	private final ShakeGetCouponActivity activity;
	private final ConfirmDialog dialog;

	RetryShakeClickListener(ShakeGetCouponActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.registerSensors();
	}
}
