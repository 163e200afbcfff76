/*
 * Handles the buy button of a BuyPopup. It rejects a quantity of exactly "0", checks the entry
 * against the popup's purchase limit, and only then hands a fresh OrderInfoCommit to submitOrder.
 * Otherwise it shows a toast.
 */
package cn.zalravia.mobile.view.dialog;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.util.AppUtils;

class BuyClickListener implements View.OnClickListener {

    final BuyPopup popup;

    /**
     * Creates a new instance of BuyClickListener.
     * @param popup
     */
    BuyClickListener(BuyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {

        // Clicks do nothing until canBuy is set, which happens when the popup has no SKUs or a SKU
        // has been chosen.
        if (popup.canBuy) {
            String amount = popup.numberText.getText().toString().trim();// 最终输入框中的输入的
            if ("0".equals(amount)) {
                AppUtils.showToast(popup.activity, popup.activity.getResources().getString(
                        R.string.rob_detail_text13));
            }
            else {

                // A limit of zero or less means no limit, and a blank entry passes here because
                // submitOrder turns it into 1. With limit 2, an entry of 3 shows the limit toast
                // followed by "2件".
                if (popup.getPurchaseLimit() <= 0 || amount.length() == 0
                        || Integer.valueOf(amount) <= popup.getPurchaseLimit()) {
                    OrderInfoCommit orderCommit = new OrderInfoCommit();
                    popup.submitOrder(orderCommit);
                }
                else {
                    AppUtils.showToast(popup.activity, popup.activity.getResources().getString(
                            R.string.rob_detail_text12)
                            + popup.getPurchaseLimit() + "件");
                }

            }

        }
    }
}
