/*
 * Closes the coupon popup when its finish button is clicked, as wired in
 * CouponPopupWindow.createContentView.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.view.View;

import cn.zalravia.mobile.view.ClickListener;

class DismissClickListener extends ClickListener {
    final CouponPopupWindow popup;

    DismissClickListener(CouponPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onViewClick(View v) {
        popup.dismiss();
    }
}
