/*
 * Positive-button listener for the paid dialog built by PayByAnotherCallback: it closes the dialog
 * and reports success through handlePayResult(true).
 */
package cn.zalravia.mobile.activity.pay;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class PaySuccessDismissListener implements View.OnClickListener {
    
    final ConfirmDialog dialog;
    final PayByAnotherCallback parent;
    
    PaySuccessDismissListener(PayByAnotherCallback parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The activity comes from the parent callback, since the listener keeps no reference of
        // its own.
        parent.activity.handlePayResult(true);
    }
    
}
