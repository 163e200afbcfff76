/*
 * Hides the activity's background mask view, colla_coupon_bg_popu, by setting it to GONE when the
 * coupon category popup closes.
 */
package cn.zalravia.mobile.activity.coupon;

import android.view.View;
import android.widget.PopupWindow;

import cn.zalravia.mobile.R;

/**
 * 优惠券分类弹出框关闭时隐藏背景遮罩
 */
class CouponPopupDismissListener implements PopupWindow.OnDismissListener {
    final CollaCouponCenterActivity activity;

    CouponPopupDismissListener(CollaCouponCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.findViewById(R.id.colla_coupon_bg_popu).setVisibility(View.GONE);
    }
}
