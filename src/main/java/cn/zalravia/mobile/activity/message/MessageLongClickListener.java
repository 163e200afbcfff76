/*
 * Long-pressing a message row opens a confirmation dialog whose two buttons decide whether the
 * message is deleted; each button listener receives the dialog so that it can dismiss it.
 */
package cn.zalravia.mobile.activity.message;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.MessageCenterVO;
import cn.zalravia.mobile.view.ConfirmDialog;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

	final MessageNotifyListActivity activity;

	MessageLongClickListener(MessageNotifyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The item is read through the AdapterView's own adapter at the given position; if that
		// yields null, no dialog opens.
		MessageCenterVO messageCenterVO = (MessageCenterVO) adapterView
				.getAdapter().getItem(position);
		if (messageCenterVO != null) {
			ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
			confirmDialog.setMessage(this.activity
					.getString(R.string.whether_delete_notify_history));
			confirmDialog.setPositiveButton(new ConfirmDeleteListener(this,
					confirmDialog, messageCenterVO));
			confirmDialog.setNegativeButton(new CancelClickListener(this,
					confirmDialog));
			confirmDialog.show();
		}
		// Returning true consumes the long press even when no dialog opened, so no click is
		// delivered for the same touch.
		return true;
	}
}
