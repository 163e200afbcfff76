/*
 * Handles the reply to applying a coupon on UseCouponsActivity and passes the result back to the
 * calling screen. When the code is empty, it finishes with a result whose form depends on where
 * the order came from. Otherwise it shows the server message, and either way the loading indicator
 * is hidden.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.UseCouponResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 使用优惠券
 */
class UseCouponsCallback extends HttpResponseCallback {

    final UseCouponsActivity activity;

    UseCouponsCallback(UseCouponsActivity activity, Class clazz){
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        UseCouponResponse useCouponResponse = (UseCouponResponse) response;
        if (activity.isEmpty(useCouponResponse.getCode())) {
            // An order whose from value is 5 or 0 gets only the coupon, under "coupon", with
            // result code 14. Any other from value gets the whole response, under
            // "useCouponResponse", with result code 13. The caller must check the result code to
            // know which extra to read.
            if (activity.orderInfoCommit.getFrom() == 5 || activity.orderInfoCommit.getFrom() == 0) {
                Intent intent = new Intent();
                intent.putExtra("coupon", useCouponResponse.getCoupon());
                activity.setResult(14, intent);
                activity.finish();
            } else {
                Intent intent = new Intent();
                // putExtra needs the response to be Serializable or Parcelable to travel in the
                // intent.
                intent.putExtra("useCouponResponse", useCouponResponse);
                activity.setResult(13, intent);
                activity.finish();
            }
        } else {
            AppUtils.showToast(activity, useCouponResponse.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        activity.hideLoading();
    }
}
