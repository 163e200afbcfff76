/*
 * Closes a dialog built by the winning response handler and registers the shake sensors again, so
 * the user can shake once more.
 */
package cn.zalravia.mobile.activity.activitys;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class RetryClickListener implements View.OnClickListener {
	private final WinningResponseHandler parent;
	private final ConfirmDialog dialog;

	RetryClickListener(WinningResponseHandler parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.activity.registerSensors();
	}
}
