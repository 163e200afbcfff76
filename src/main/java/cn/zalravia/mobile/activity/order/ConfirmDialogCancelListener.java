/*
 * Closes the confirmation dialog when its cancel control is clicked and does nothing else, so the
 * pending order action is dropped and no request is sent.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class ConfirmDialogCancelListener implements View.OnClickListener {
    final OrderButtonClickListener buttonListener;
    final ConfirmDialog dialog;

    ConfirmDialogCancelListener(OrderButtonClickListener buttonListener, ConfirmDialog confirmDialog) {
        this.buttonListener = buttonListener;
        this.dialog = confirmDialog;

    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
