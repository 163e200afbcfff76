/*
 * Handles the OK click of the confirm-receipt dialog. It dismisses the dialog first, then reaches
 * the adapter through the button listener and asks it to send the confirm-receipt request for the
 * stored pending goods order.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class ConfirmReceiptOkListener implements View.OnClickListener {
    final OrderButtonClickListener buttonListener;
    final ConfirmDialog dialog;
    final OrderListAdapter.PendingConfirmation pending;

    ConfirmReceiptOkListener(OrderButtonClickListener buttonListener, ConfirmDialog confirmDialog, OrderListAdapter.PendingConfirmation pendingConfirmation) {
        this.buttonListener = buttonListener;
        this.dialog = confirmDialog;
        this.pending = pendingConfirmation;

    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        buttonListener.adapter.confirmReceipt(pending);
    }
}
