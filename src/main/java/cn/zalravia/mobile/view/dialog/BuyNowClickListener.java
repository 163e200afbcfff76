/*
 * Click handler for the buy-now button in the mode_nothing layout. It runs the same login,
 * quantity and SKU checks as the other buttons, then submits an order with from 0 and the popup's
 * address type. Unlike AddCartClickListener it leaves the mode unchanged, so submitOrder routes by
 * whatever mode the popup already holds.
 */
package cn.zalravia.mobile.view.dialog;

import android.view.View;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.util.AppUtils;

class BuyNowClickListener implements View.OnClickListener {

    final ItemSelectView popup;

    BuyNowClickListener(ItemSelectView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (((MallApplication) popup.activity.getApplication()).getUserSession() == null) {
            popup.activity.goToLogin();
        } else {
            if (popup.skuSelected) {
                if ("0".equals(popup.numberInput.getText().toString().trim())) {
                    AppUtils.showToast(popup.activity, popup.activity.getResources().getString(R.string.goods_detail_text16));
                } else {
                    OrderInfoCommit commit = new OrderInfoCommit();
                    commit.setFrom(0);
                    commit.setAddressType(popup.getAddressType());
                    popup.submitOrder(commit);
                }
            } else {
                AppUtils.showToast(popup.activity, popup.activity.getResources().getString(R.string.goods_detail_text17));
            }
        }
    }
}
