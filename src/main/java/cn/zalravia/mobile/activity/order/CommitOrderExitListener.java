/*
 * Click handler for a confirm dialog's exit button: it dismisses the dialog first, then finishes
 * the order screen, so confirming leaves checkout.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class CommitOrderExitListener implements View.OnClickListener {
    final CommitOrderActivity activity;
    final ConfirmDialog dialog;

    CommitOrderExitListener(CommitOrderActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
