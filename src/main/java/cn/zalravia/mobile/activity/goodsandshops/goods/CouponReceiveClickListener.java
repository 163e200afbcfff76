/*
 * Handles the claim button for one coupon row. Without a user session it opens login through the
 * popup's activity; otherwise it asks the popup to claim the coupon type id at the stored
 * position.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.app.Activity;
import android.view.View;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.view.ClickListener;

class CouponReceiveClickListener extends ClickListener {
    final CouponPopupWindow.CouponListAdapter adapter;
    final int position;

    CouponReceiveClickListener(CouponPopupWindow.CouponListAdapter couponListAdapter, int position) {
        this.adapter = couponListAdapter;
        // The position is fixed when getView binds the row and indexes the adapter's current
        // coupon list at click time.
        this.position = position;
    }

    @Override
    public void onViewClick(View v) {
        if (((MallApplication) ((Activity) adapter.couponPopupWindow.context).getApplication()).getUserSession() == null) {
            ((BaseActivity) adapter.couponPopupWindow.context).goToLogin();
        } else {
            adapter.couponPopupWindow.receiveCoupon(adapter.coupons.getCouponTypeResponses().get(position).getId());
        }
    }
}
