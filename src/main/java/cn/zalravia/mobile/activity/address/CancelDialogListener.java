/*
 * Negative-button handler of the delete-confirmation dialog on the edit screen. It only dismisses
 * the dialog and leaves the address untouched.
 */
package cn.zalravia.mobile.activity.address;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class CancelDialogListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	final EditAddressActivity activity;
	
	CancelDialogListener(final EditAddressActivity activity, final ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
