/*
 * Click listener that closes its dialog and leaves the payment screen. On the way out it opens
 * OrderDetailsActivity, but only when paymentInfo is unpaid and fromPage is false.
 */
package cn.zalravia.mobile.activity.pay;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.order.OrderDetailsActivity;
import cn.zalravia.mobile.view.ConfirmDialog;

class OpenOrderDetailsListener implements View.OnClickListener {

    final PaymentActivity activity;
    final ConfirmDialog dialog;

    OpenOrderDetailsListener(PaymentActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!activity.paymentInfo.paid && !activity.fromPage) {
            Intent intent = new Intent(activity, OrderDetailsActivity.class);
            // The order id travels under the extra_orderid key. The details screen starts before
            // finish(), so it replaces the payment screen as that screen closes.
            intent.putExtra("extra_orderid", activity.orderId);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
