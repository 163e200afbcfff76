/*
 * Receives the list of scopes a coupon applies to and binds it to RangeOfCouponActivity's list
 * view through the activity's inner adapter. Every reply hides the loading indicator first, and
 * the list is stored on the activity before the adapter is created.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CouponScopeResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class RangeOfCouponCallback extends HttpResponseCallback {

    final RangeOfCouponActivity activity;

    RangeOfCouponCallback(final RangeOfCouponActivity activity, final Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    @Override
    public void onSuccess(final HttpBaseResponse response) {
        activity.hideLoading();

        // A non-null, non-empty code marks an error: "21" redirects to login without finishing
        // this screen, and any other code shows the server message.
        if (response.getCode() != null && !response.getCode().equals("")) {
            if (response.getCode().equals("21")) {
                AppUtils.redirectToLogin(activity);
            } else {
                AppUtils.showToast(activity, response.getMessage());
            }
        } else {
            CouponScopeResponse couponScopeResponse = (CouponScopeResponse) response;
            activity.scopeList = couponScopeResponse.getCouponScopeList();

            // A null scope list leaves the list view without a new adapter.
            if (activity.scopeList != null) {
                activity.listView.setAdapter(activity.new RangeOfCouponAdapter());
            }
        }
    }

    @Override
    public void onFailure(final int statusCode, final Throwable throwable) {
        // The base failure handling runs first, then the loading indicator is hidden and the
        // generic failure message is shown.
        super.onFailure(statusCode, throwable);
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
