/*
 * Handles cancelling the ConfirmDialog built for ModifyPasswordCallback2. The dialog is dismissed
 * and the callback's activity logs out, the same outcome as pressing OK in DialogOkClickListener.
 */
package cn.zalravia.mobile.activity.user;

import android.content.DialogInterface;

import cn.zalravia.mobile.view.ConfirmDialog;

class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {
	final ModifyPasswordCallback2 callback;
    final ConfirmDialog dialog;

	DialogCancelListener(ModifyPasswordCallback2 modifypasswordcallback2,
						 ConfirmDialog dialogval) {
		super();
		callback = modifypasswordcallback2;
		dialog = dialogval;
	}

	@Override
	public void onCancel(DialogInterface dialoginterface) {
		dialog.dismiss();
		callback.activity.logout();
	}
}
