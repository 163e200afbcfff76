/*
 * Confirm-dialog button handler on the refund/return form that closes the dialog and resets the
 * count and total money fields.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

class GoodsCountResetListener implements android.view.View.OnClickListener {
    final RefundOrReturnGoodsActivity activity;
    final ConfirmDialog dialog;
    final boolean countMode;

    GoodsCountResetListener(RefundOrReturnGoodsActivity activity, ConfirmDialog dialog, boolean countMode) {
        this.activity = activity;
        this.dialog = dialog;
        this.countMode = countMode;
    }

    public void onClick(View view) {
        dialog.dismiss();
        // countMode true restores the order's full goods count with total = count × totalPrice
        // (e.g. 3 × 12.5 gives 37.5 before formatting); false resets to a single item priced at
        // totalPrice.
        if (countMode) {
            activity.countEdit.setText(String.valueOf(activity.goodsOrder.getGoodsCount()));
            activity.totalMoneyEdit.setText(AppUtils.formatPriceFloat(activity.goodsOrder.getGoodsCount()*activity.totalPrice));
        } else {
            activity.countEdit.setText(String.valueOf(1));
            activity.totalMoneyEdit.setText(AppUtils.formatPriceFloat(activity.totalPrice));
        }
    }
}
