/*
 * Click handler for the popup's add-to-cart button. A user without a session is sent to login, and
 * a quantity of "0" or an incomplete SKU choice is rejected with a toast. Otherwise it switches
 * the popup to cart mode and submits, so submitOrder takes its add-to-cart branch.
 */
package cn.zalravia.mobile.view.dialog;

import android.view.View;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 加入购物车点击的事件
 */
class AddCartClickListener implements View.OnClickListener {
    final ItemSelectView popup;

    AddCartClickListener(ItemSelectView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (((MallApplication) popup.activity.getApplication()).getUserSession() == null) {
            popup.activity.goToLogin();
        } else {
            if (popup.skuSelected) {
                // Only the exact text "0" is caught here; empty text is turned into "1" later by
                // submitOrder.
                if ("0".equals(popup.numberInput.getText().toString().trim())) {
                    AppUtils.showToast(popup.activity, popup.activity.getResources().getString(R.string.goods_detail_text16));
                } else {
                    // 加入购物车
                    OrderInfoCommit commit = new OrderInfoCommit();
                    commit.setFrom(1);
                    // The mode must be MODE_CART before submitOrder runs, because that method
                    // reads it to choose the cart request over an order screen.
                    popup.updateMode(ItemSelectView.MODE_CART);
                    popup.submitOrder(commit);
                }
            } else {
                AppUtils.showToast(popup.activity, popup.activity.getResources().getString(R.string.goods_detail_text17));
            }
        }
    }
}
