/*
 * Adds the activity's goods to the user's favourites: a logged-out user is sent to login,
 * otherwise a signed request goes out and RobBuyCollectCallback hides the loading view and reports
 * the outcome.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 抢购详情：收藏活动商品，未登录先登录
 */
class CollectButtonListener implements View.OnClickListener {
    final RobBuyDeatilFragment fragment;

    CollectButtonListener(RobBuyDeatilFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The session is checked first because its user id and session id are needed as request
        // parameters.
        if (fragment.getApp().getUserSession() == null) {
            fragment.goToLogin();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "collect.collectGoods");
        params.put("goodsIds", "" + fragment.activityDetail.getGoodsId());
        params.put("userId", fragment.getApp().getUserSession().getUserId());
        params.put("sessionId", fragment.getApp().getUserSession().getSessionId());
        // The loading view shown here is hidden only by the callback, on success or failure.
        fragment.showLoading();
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new RobBuyCollectCallback(fragment, CollectGoodsResponse.class));
    }
}
