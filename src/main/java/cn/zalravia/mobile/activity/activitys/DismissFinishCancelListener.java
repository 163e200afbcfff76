/*
 * Dismisses the no-turns-left dialog when it is cancelled and then finishes the shake activity.
 * Touches outside are disabled, so cancelling comes from the back key.
 */
package cn.zalravia.mobile.activity.activitys;

import android.content.DialogInterface;

import cn.zalravia.mobile.view.ConfirmDialog;

class DismissFinishCancelListener implements DialogInterface.OnCancelListener {
	private final ShakeGetCouponActivity activity;
	private final ConfirmDialog dialog;

	DismissFinishCancelListener(ShakeGetCouponActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		dialog.dismiss();
		activity.finish();
	}
}
