/*
 * Handles the OK button of the ConfirmDialog held with ModifyPasswordCallback2. The dialog is
 * dismissed first, then the callback's activity logs the user out.
 */
package cn.zalravia.mobile.activity.user;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DialogOkClickListener implements android.view.View.OnClickListener {
	final ModifyPasswordCallback2 callback;
    final ConfirmDialog dialog;

	DialogOkClickListener(ModifyPasswordCallback2 modifypasswordcallback2,ConfirmDialog dialogval) {
		super();
		callback = modifypasswordcallback2;
		dialog = dialogval;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		callback.activity.logout();
	}
}
