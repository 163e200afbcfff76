/*
 * Handles the reply to the activity-info request for ActionGoodsFormatFragment and stores it on
 * the fragment as a RobyRes. An empty code means success: the goods id is passed to the hosting
 * ActionGoodsDetailActivity and the host is told. Then either a goods-detail load starts, when
 * reload was requested, or the loading view is hidden and the view refreshed.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import android.text.TextUtils;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 商品接口回调
 *
 */
class ActivityInfoCallback extends HttpResponseCallback {
    final ActionGoodsFormatFragment fragment;
    final boolean reload;

    ActivityInfoCallback(ActionGoodsFormatFragment roFragment, Class clazz,boolean load) {
        super(clazz);
        fragment = roFragment;
        reload = load;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        fragment.activityInfo = (RobyRes) response;
        // A null response skips every branch, so the loading view stays shown.
        if (fragment.activityInfo != null) {

            if (TextUtils.isEmpty(fragment.activityInfo.getCode())) {
                ((ActionGoodsDetailActivity) fragment.getActivity()).setGoodsId(fragment.activityInfo.getGoodsId());
                fragment.host.onRobyLoaded(fragment.activityInfo);
                if (reload) {
                    // useCache is cleared before loadGoodsDetail runs, so that call sees it false.
                    // On this path hiding the loading view is left to GoodsDetailCallback.
                    fragment.useCache = false;
                    fragment.loadGoodsDetail(fragment.activityInfo.getGoodsId());
                } else {
                    fragment.hideLoading();
                    fragment.refreshView();
                }

            } else {
                fragment.hideLoading();
                AppUtils.showToast(fragment.getActivity(), "服务器异常！");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        fragment.hideLoading();
    }
}
