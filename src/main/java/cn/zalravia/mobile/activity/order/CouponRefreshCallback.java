/*
 * Handles a coupon lookup for CommitOrderActivity and hides the loading indicator on both success
 * and failure. On success it stores the response on the activity and shows the count label when
 * coupons exist, for example "2张可用" for two coupons.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;

import cn.zalravia.mobile.common.FindCouponsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CouponRefreshCallback extends HttpResponseCallback {
    CouponRefreshCallback(CommitOrderActivity activity, Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    public void onSuccess(HttpBaseResponse result) {
        super.onSuccess(result);
        // The indicator is hidden before the cast and the list check, so it clears even if the
        // rest of the method throws.
        this.activity.hideLoading();
        this.activity.couponsResponse = (FindCouponsResponse) result;
        if (this.activity.couponsResponse.getCouponList() != null && this.activity.couponsResponse.getCouponList().size() != 0) {
            this.activity.couponsNumText.setVisibility(View.VISIBLE);
            this.activity.couponsNumText.setText(this.activity.couponsResponse.getCouponList().size() + "张可用");
        }

    }

    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        this.activity.hideLoading();
    }

    final CommitOrderActivity activity;
}
