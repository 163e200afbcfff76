/*
 * Click handler for the cancel button of a confirm dialog: it only dismisses the dialog and leaves
 * the order screen open.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class CommitOrderCancelListener implements View.OnClickListener {
    final CommitOrderActivity activity;
    final ConfirmDialog dialog;

    CommitOrderCancelListener(CommitOrderActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
