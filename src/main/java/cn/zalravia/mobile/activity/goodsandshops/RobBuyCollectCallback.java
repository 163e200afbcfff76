/*
 * Reports the result of a favourite request from the flash-sale detail page: hides the loading
 * view, then shows one of two messages.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 抢购详情收藏回调（ECO005：已收藏过）
 */
class RobBuyCollectCallback extends HttpResponseCallback {
    final RobBuyDeatilFragment fragment;

    RobBuyCollectCallback(RobBuyDeatilFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        fragment.hideLoading();
        CollectGoodsResponse collectResponse = (CollectGoodsResponse) response;
        // A reply counts as success when it has no error code and is flagged successful, or when
        // its code is ECO005; both show the same message.
        if ((TextUtils.isEmpty(collectResponse.getCode()) && collectResponse.isSuccessful())
                || "ECO005".equals(collectResponse.getCode())) {
            AppUtils.showToast(fragment, fragment.getResources().getString(R.string.goods_detail_text09));
        } else {
            AppUtils.showToast(fragment, fragment.getResources().getString(R.string.goods_detail_text10));
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        fragment.hideLoading();
        AppUtils.showToast(fragment, fragment.getResources().getString(R.string.goods_detail_text10));
    }
}
