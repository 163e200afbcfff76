/*
 * Click listener that closes its ConfirmDialog and finishes the PaymentActivity it reaches through
 * the parent OrderInfoCallback's activity field.
 */
package cn.zalravia.mobile.activity.pay;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class FinishActivityListener implements View.OnClickListener {
    
    final ConfirmDialog dialog;
    final OrderInfoCallback parent;
    
    FinishActivityListener(OrderInfoCallback parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The listener keeps the callback rather than the activity, so it finishes whatever
        // parent.activity refers to when the click happens.
        parent.activity.finish();
    }
    
}
