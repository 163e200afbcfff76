/*
 * Closes the ConfirmDialog it was built with when the clicked view fires. It also keeps the
 * ReceiveCouponCallback that created it.
 */
package cn.zalravia.mobile.activity.coupon;

import android.view.View;

import cn.zalravia.mobile.view.ConfirmDialog;

class ReceiveDialogDismissListener implements android.view.View.OnClickListener {

    final ConfirmDialog popup;
    final ReceiveCouponCallback callback;

    ReceiveDialogDismissListener(ReceiveCouponCallback receiveCouponCallback, ConfirmDialog confirmDialog) {
        super();
        callback = receiveCouponCallback;
        popup = confirmDialog;
    }
    public void onClick(View v) {
        popup.dismiss();
    }
}
