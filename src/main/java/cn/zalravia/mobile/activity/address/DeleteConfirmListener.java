/*
 * Positive-button handler of the delete-confirmation dialog on the edit screen. It closes the
 * dialog first, then has the activity post the delete request for the address being edited.
 */
package cn.zalravia.mobile.activity.address;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DeleteConfirmListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	final EditAddressActivity activity;
	DeleteConfirmListener(final EditAddressActivity activity, final ConfirmDialog confirmDialog) {
		this.activity = activity;
		this.dialog = confirmDialog;
	}

	@Override
	public void onClick(final View aView) {
		dialog.dismiss();
		activity.deleteAddress();

	}
}
