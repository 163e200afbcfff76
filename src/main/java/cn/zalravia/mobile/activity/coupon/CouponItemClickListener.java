/*
 * Click handler for one coupon row in the coupon center list. With no logged-in user it sends the
 * user to login; otherwise it looks up the coupon type at its group and child position and asks
 * the adapter to receive that coupon's id.
 */
package cn.zalravia.mobile.activity.coupon;

import android.view.View;

import cn.zalravia.mobile.common.AllShopCouponsResponse;
import cn.zalravia.mobile.common.CouponEntity;

class CouponItemClickListener implements android.view.View.OnClickListener {

    final CollaCouponCenterActivity.CouponGroupAdapter adapter;
    final int groupPosition;
    final int childPosition;

    CouponItemClickListener(CollaCouponCenterActivity.CouponGroupAdapter couponGroupAdapter, int groupPosition, int childPosition) {
        super();
        adapter = couponGroupAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void onClick(View v) {
        if (adapter.activity.getApp().getUserSession() == null) {
            adapter.activity.goToLogin();
            return;
        }
        String id = adapter.coupons.get(groupPosition).getCouponTypeList().get(childPosition).getId();
        adapter.receiveCoupon(id);
    }
}
