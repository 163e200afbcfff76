/*
 * Handles the shop coupon list response for CollaCouponCenterActivity. On success it hides the
 * loading indicator and fills the activity's adapter, then either expands every group or shows the
 * empty layout with a tip. On failure it hides loading and then runs the base class's handling.
 */
package cn.zalravia.mobile.activity.coupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.AllShopCouponsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CouponShopListCallback extends HttpResponseCallback {

    final CollaCouponCenterActivity activity;

    CouponShopListCallback(CollaCouponCenterActivity activity, Class responseClass) {
        super(responseClass);
        this.activity = activity;
    }


    public void onSuccess(HttpBaseResponse response) {
        activity.hideLoading();
        AllShopCouponsResponse shopCouponsResponse = (AllShopCouponsResponse) response;
        // An empty code means success; any non-empty code skips both branches, and the list stays
        // as it was.
        if (TextUtils.isEmpty(shopCouponsResponse.getCode()))
            if (shopCouponsResponse.getShopCouponList().size() > 0) {
                // Groups are expanded after setCoupons so that getGroupCount reflects the new
                // data.
                activity.adapter.setCoupons(shopCouponsResponse.getShopCouponList());
                AppUtils.expandAllGroups(activity.adapter.getGroupCount(), activity.couponList);
                activity.emptyLayout.setVisibility(View.GONE);
            } else {
                // The empty list is still set, so coupons left from an earlier query are cleared
                // from the screen.
                activity.adapter.setCoupons(shopCouponsResponse.getShopCouponList());
                activity.emptyLayout.setVisibility(View.VISIBLE);
                TextView tipTV = (TextView) activity.emptyLayout.findViewById(R.id.coupon_empty_tips);
                tipTV.setText("没有满足条件的优惠劵");
            }
    }

    /**
     * Loading is hidden before the default failure handling runs.
     */
    public void onFailure(int statusCode, Throwable error) {
        activity.hideLoading();
        super.onFailure(statusCode, error);
    }
}
