/*
 * Handles the server reply to a coupon-receive request sent through the coupon center adapter.
 * Success and failure both first hide the loading indicator. On success, the reply's code picks
 * one outcome: a confirmation dialog, a toast saying the coupon was already received, a login
 * redirect, or a toast with the server's message.
 */
package cn.zalravia.mobile.activity.coupon;

import android.text.TextUtils;

import cn.zalravia.mobile.common.Coupon;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ReceiveCouponResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveCouponCallback extends HttpResponseCallback {

    final CollaCouponCenterActivity.CouponGroupAdapter adapter;

    ReceiveCouponCallback(CollaCouponCenterActivity.CouponGroupAdapter couponGroupAdapter, Class responseClass) {
        super(responseClass);
        adapter = couponGroupAdapter;
    }

    public void onSuccess(HttpBaseResponse response0) {
        super.onSuccess(response0);
        ReceiveCouponResponse response = (ReceiveCouponResponse) response0;
        adapter.activity.hideLoading();
        // Success needs both an empty code and the success flag. A reply with an empty code but no
        // success flag falls through to the last branch and shows the server message.
        if (TextUtils.isEmpty(response.getCode()) && response.isSuccess()) {
            final ConfirmDialog popup = new ConfirmDialog(adapter.activity);
            popup.setMessage("领取优惠劵成功！");
            popup.setPositiveButton(new ReceiveDialogDismissListener(this, popup));
            popup.show();
            // Only sessions whose user type is 4 also get a message sent through
            // AppUtils.sendWeixinMessage, built from the first coupon in the reply's data.
            if (adapter.activity.getApp().getUserSession().getUserType() == 4) {
                JSONObject jsonObject;
                // If building the JSON fails, the exception is swallowed: the dialog has already
                // been shown, and no message is sent.
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("openId", adapter.activity.getApp().getUserSession().getOpenId());
                    jsonObject.put("name", response.getData().get(0).getCouponName());
                    jsonObject.put("code", response.getData().get(0).getCouponCode());
                    jsonObject.put("Invalid", response.getData().get(0).getValidDateStr());
                    AppUtils.sendWeixinMessage(3, jsonObject.toString());
                } catch (JSONException e) {
                }
            }
        } else if ("EO0041".equals(response.getCode())) {
            AppUtils.showToast(adapter.activity, "您已经领取优惠劵，请勿重复领取");
        } else if ("21".equals(response.getCode())) {
            adapter.activity.goToLogin();
        } else {
            AppUtils.showToast(adapter.activity, response.getMessage());
        }
    }

    public void onFailure(int statusCode, Throwable throwable) {
        super.onFailure(statusCode, throwable);
        adapter.activity.hideLoading();
    }
}
