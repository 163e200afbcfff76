/*
 * Click listener that dismisses its ConfirmDialog and then finishes PaymentActivity.
 */
package cn.zalravia.mobile.activity.pay;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class DialogExitListener implements View.OnClickListener {
    
    final ConfirmDialog dialog;
    final PaymentActivity activity;
    
    DialogExitListener(PaymentActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish() so it is not left attached to the window of an
        // activity that is finishing.
        dialog.dismiss();
        activity.finish();
    }
    
}
