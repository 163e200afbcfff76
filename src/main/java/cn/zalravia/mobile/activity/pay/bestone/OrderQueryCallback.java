/*
 * Handles the reply to a payment result query made from PayResultActivity. onSuccess treats the
 * response as an OrderInfo. A null response or a non-empty code shows the payment failure screen.
 * Otherwise, a non-empty user group id opens the group-buy page for that id and closes the result
 * screen. A transport failure shows the failure screen as well.
 */
package cn.zalravia.mobile.activity.pay.bestone;

import android.content.Intent;
import android.text.TextUtils;

import cn.zalravia.mobile.activity.goodsandshops.newgroupbuy.NewGroupBuyByPayActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * 支付结果查询的回调
 * @ClassName OrderQueryCallback
 *
 */
class OrderQueryCallback extends HttpResponseCallback {

    final PayResultActivity activity;

    /**
     * class1 goes unchanged to HttpResponseCallback, and onSuccess casts whatever comes back to
     * OrderInfo.
     */
    OrderQueryCallback(PayResultActivity paymentresultactivity, Class class1) {
        super(class1);
        activity = paymentresultactivity;
    }

    public void onSuccess(HttpBaseResponse baseResponse) {
        OrderListResponse.OrderInfo orderInfo = (OrderListResponse.OrderInfo) baseResponse;
        if (orderInfo != null) {
            // Any non-empty code counts as failure, whatever its value.
            if (orderInfo.getCode() != null && !orderInfo.getCode().equals("")) {
                activity.showPayFailed();
            } else if (!TextUtils.isEmpty(orderInfo.getUserGroupId())) {
                activity.hideLoading();
                Intent intent = new Intent(activity, NewGroupBuyByPayActivity.class);
                intent.putExtra("extra_activity_id", orderInfo.getUserGroupId());
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            activity.showPayFailed();
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        activity.showPayFailed();
    }
}
