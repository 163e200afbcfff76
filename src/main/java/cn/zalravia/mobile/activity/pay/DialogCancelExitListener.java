/*
 * Dismisses the stored confirm dialog and then finishes the payment activity whenever a dialog is
 * cancelled, so backing out of that dialog also closes the payment screen.
 */
package cn.zalravia.mobile.activity.pay;

import android.content.DialogInterface;

import cn.zalravia.mobile.view.ConfirmDialog;

class DialogCancelExitListener implements DialogInterface.OnCancelListener{
    
    final ConfirmDialog dialog;
    final PaymentActivity activity;
    
    DialogCancelExitListener(PaymentActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.dismiss();
        activity.finish();
    }
    
}
