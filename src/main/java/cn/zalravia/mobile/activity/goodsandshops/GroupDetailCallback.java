/*
 * First step of loading a group-buy page: stores the activity reply on the page and, if it has no
 * error code, requests that activity's goods detail, which GoodsDetailCallback2 handles.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 团购活动详情回调：取到活动后再取商品详情
 */
class GroupDetailCallback extends HttpResponseCallback {
    final GroupByDetailActivity activity;

    GroupDetailCallback(GroupByDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // The reply is stored even when it carries an error code.
        activity.activity = (RobyRes) response;
        if (TextUtils.isEmpty(response.getCode())) {
            // Loading stays visible here; GoodsDetailCallback2 hides it when the second request
            // finishes.
            activity.loadGoodsDetail(activity.activity.getGoodsId());
        } else {
            activity.hideLoading();
            AppUtils.showToast(activity, response.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
