/*
 * Handles the reply to a collect request for the goods shown in GoodsDetailActivity, writing
 * results straight into the activity's fields. Both callbacks first hide the activity's loading
 * indicator. On success, the collected flag and filled icon are set when there is no code and the
 * response is successful (with a toast), or silently when the code is "ECO005". Any other success
 * reply restores the plain icon, and a failure shows an error toast.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CollectGoodsCallback extends HttpResponseCallback {
    final GoodsDetailActivity activity;

    /**
     * clazz goes only to the superclass, but onSuccess casts every response to
     * CollectGoodsResponse.
     */
    CollectGoodsCallback(GoodsDetailActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        CollectGoodsResponse collectGoodsResponse = (CollectGoodsResponse) response;
        // Both tests must hold: a successful reply that still carries a code falls through to the
        // "ECO005" check.
        if (TextUtils.isEmpty(collectGoodsResponse.getCode()) && collectGoodsResponse.isSuccessful()) {
            activity.collectionImage.setBackgroundResource(R.drawable.collection_icon_02);
            activity.collected = true;
            AppUtils.showToast(activity, activity.getResources().getString(R.string.goods_detail_text09));
            return;
        } else if ("ECO005".equals(collectGoodsResponse.getCode())) {
            activity.collectionImage.setBackgroundResource(R.drawable.collection_icon_02);
            activity.collected = true;
            return;
        }
        // Reached for any other code, or an empty code with an unsuccessful reply; collected is
        // left as it was.
        activity.collectionImage.setBackgroundResource(R.drawable.collection_icon);
    }

    @Override
    public void onFailure(int statusCode, Throwable e) {
        super.onFailure(statusCode, e);
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.goods_detail_text10));
    }
}
