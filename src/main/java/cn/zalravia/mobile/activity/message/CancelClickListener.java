/*
 * Negative-button handler for the delete-confirmation dialog: it only dismisses the dialog and
 * leaves the message untouched.
 */
package cn.zalravia.mobile.activity.message;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class CancelClickListener implements View.OnClickListener {

	final MessageLongClickListener outer;

	final ConfirmDialog dialog;

	CancelClickListener(MessageLongClickListener outer, ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
