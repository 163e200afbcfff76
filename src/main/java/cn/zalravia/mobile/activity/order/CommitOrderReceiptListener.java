/*
 * Keeps CommitOrderActivity's invoice state in step with the invoice checkbox. Checking it shows
 * the invoice detail layout and marks a receipt as needed, and unchecking it hides the layout and
 * clears that flag.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.CompoundButton;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.OrderInfoCommit;

class CommitOrderReceiptListener implements CompoundButton.OnCheckedChangeListener {
    final CommitOrderActivity activity;

    CommitOrderReceiptListener(CommitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.findViewById(R.id.receipt_content_layout).setVisibility(View.VISIBLE);

            // An existing receipt keeps its title and is only flagged again. A new receipt
            // defaults to the personal title and is attached to orderInfo, where the submit
            // callbacks read it.
            if (activity.receipt != null) {
                activity.receipt.setNeedReceipt(true);
            } else {
                activity.receipt = new OrderInfoCommit.Receipt();
                activity.receipt.setNeedReceipt(true);
                activity.receipt.setReceiptTitle(OrderInfoCommit.Receipt.PERSONAL_RECEIPT);
                activity.orderInfo.setmReceipt(activity.receipt);
            }
        } else {
            activity.findViewById(R.id.receipt_content_layout).setVisibility(View.GONE);

            // Unchecking keeps the receipt object and only clears its flag, so the submit
            // callbacks skip the invoice text and the chosen title survives re-checking.
            if (activity.receipt != null) {
                activity.receipt.setNeedReceipt(false);
            }
        }
    }
}
