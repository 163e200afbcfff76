/*
 * Stores the coupon lookup reply on CommitActionSelfActivity and, when at least one coupon comes
 * back, shows the count followed by "张可用". Success and failure both hide the loading indicator.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.common.FindCouponsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class FindCouponsCallback extends HttpResponseCallback {

    final CommitActionSelfActivity activity;

    FindCouponsCallback(CommitActionSelfActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        activity.couponsResponse = (FindCouponsResponse) response;
        // A null or empty list leaves couponNumView as it was, so the view is never hidden here;
        // three coupons show "3张可用".
        if (activity.couponsResponse.getCouponList() != null && activity.couponsResponse.getCouponList().size() != 0) {
            activity.couponNumView.setVisibility(View.VISIBLE);
            activity.couponNumView.setText(activity.couponsResponse.getCouponList().size() + "张可用");
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        activity.hideLoading();
    }
}
