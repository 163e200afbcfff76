/*
 * Handles the goods-detail reply that follows the activity lookup on the action-goods screen. On a
 * successful reply it prepares the image list, applies the activity data, builds the buy popup
 * from the activity's SKU list and binds the page. An error code or a network failure ends in a
 * toast instead.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.dialog.BuyPopup;

/**
 * 活动商品详情回调：收集商品图片，建购买弹窗，显示活动与商品
 */
class ActionGoodsDetailCallback extends HttpResponseCallback {
    final ActionGoodsActivity activity;

    ActionGoodsDetailCallback(ActionGoodsActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // Loading ends here on both branches, because this is the last request in the chain
        // started by ActivityDetailCallback.
        activity.hideLoading();
        GoodsDetailRes goodsDetail = (GoodsDetailRes) response;
        // An empty code marks success; any code means the server reported an error, and its
        // message is shown.
        if (TextUtils.isEmpty(goodsDetail.getCode())) {
            GoodsDetailCallback2.collectImages(goodsDetail);
            // activityInfo was stored by ActivityDetailCallback before it issued this request, so
            // it is available here.
            GoodsDetailCallback2.applyActivity(goodsDetail, activity.activityInfo);
            activity.goodsDetail = goodsDetail;
            activity.buyPopup = new BuyPopup(activity, activity.activityInfo.getGoodsSkuVOList());
            activity.buyPopup.setGoodsDetail(goodsDetail);
            activity.bindData();
        } else {
            AppUtils.showToast(activity, goodsDetail.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
