/*
 * Click handler for a coupon group that flips the group's show flag on each tap and then redraws
 * the adapter.
 */
package cn.zalravia.mobile.activity.coupon;

import android.view.View;

import cn.zalravia.mobile.common.AllShopCouponsResponse;

class CouponToggleClickListener implements android.view.View.OnClickListener {

    final CollaCouponCenterActivity.CouponGroupAdapter adapter;
    final int groupPosition;

    CouponToggleClickListener(CollaCouponCenterActivity.CouponGroupAdapter couponGroupAdapter, int groupPosition) {
        super();
        adapter = couponGroupAdapter;
        this.groupPosition = groupPosition;
    }

    public void onClick(View v) {
        if (adapter.coupons.get(groupPosition).isShow()) {
            adapter.coupons.get(groupPosition).setShow(false);
        } else {
            adapter.coupons.get(groupPosition).setShow(true);
        }
        // Without this the list would not re-read the flag, and the tap would change no visible
        // row.
        adapter.notifyDataSetChanged();
    }
}
