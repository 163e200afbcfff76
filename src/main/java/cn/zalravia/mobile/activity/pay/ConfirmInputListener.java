/*
 * Confirm-button listener for an input dialog: it closes the dialog and sends the activity's order
 * id and the trimmed input text to requestBestTonePay.
 */
package cn.zalravia.mobile.activity.pay;

import android.view.View;
import android.widget.EditText;

import cn.zalravia.mobile.view.ConfirmDialog;

class ConfirmInputListener implements View.OnClickListener {
    
    final ConfirmDialog dialog;
    final EditText input;
    final PaymentActivity activity;
    
    ConfirmInputListener(PaymentActivity activity, ConfirmDialog dialog, EditText input) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // trim() turns " 1234 " into "1234"; an empty field is still sent as an empty string.
        activity.requestBestTonePay(activity.orderId, input.getText().toString().trim());
    }
    
}
