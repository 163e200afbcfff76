/*
 * First step of loading the rush-buy detail screen. It stores the activity reply on the screen
 * and, on success, asks for the goods detail by the activity's goods id. Loading stays visible
 * until that request finishes or this reply fails.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 抢购活动详情回调：取到活动后再取商品详情
 */
class RobBuyActivityCallback extends HttpResponseCallback {
    final RobBuyDeatilFragment fragment;

    RobBuyActivityCallback(RobBuyDeatilFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // The reply is kept before the code is checked, so activityDetail is set even for an error
        // reply.
        fragment.activityDetail = (RobyRes) response;
        if (TextUtils.isEmpty(response.getCode())) {
            fragment.loadGoodsDetail(fragment.activityDetail.getGoodsId());
        } else {
            // Loading ends here only on error; on success RobBuyGoodsDetailCallback ends it.
            fragment.hideLoading();
            AppUtils.showToast(fragment, response.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        fragment.hideLoading();
        AppUtils.showToast(fragment, fragment.getString(R.string.http_fail_msg));
    }
}
