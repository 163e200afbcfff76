/*
 * Positive-button handler for the delete-confirmation dialog, which closes the dialog and asks the
 * activity to delete the message that was long-pressed.
 */
package cn.zalravia.mobile.activity.message;

import android.view.View;

import cn.zalravia.mobile.common.MessageCenterVO;
import cn.zalravia.mobile.view.ConfirmDialog;

class ConfirmDeleteListener implements View.OnClickListener {

	final MessageLongClickListener outer;

	final ConfirmDialog dialog;
	final MessageCenterVO message;

	ConfirmDeleteListener(MessageLongClickListener outer,
			ConfirmDialog dialog, MessageCenterVO message) {
		this.outer = outer;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// The 2 is the type value DeleteMessageHandler checks before it removes the message from
		// the local list.
		this.outer.activity.deleteMessage(message, 2);
	}
}
