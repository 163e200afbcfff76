/*
 * Runs when the winning dialog is cancelled. With zero or fewer shakes left, the activity
 * finishes. Otherwise the sensors are registered again so the next shake counts; for example, 2
 * left keeps the screen open.
 */
package cn.zalravia.mobile.activity.activitys;

import android.content.DialogInterface;

import cn.zalravia.mobile.view.ConfirmDialog;

class WinningDialogCancelListener implements DialogInterface.OnCancelListener {
	private final WinningResponseHandler parent;
	private final ConfirmDialog dialog;

	WinningDialogCancelListener(WinningResponseHandler parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		dialog.dismiss();
		if (parent.activity.remainingTimes <= 0) {
			parent.activity.finish();
		} else {
			parent.activity.registerSensors();
		}
	}
}
