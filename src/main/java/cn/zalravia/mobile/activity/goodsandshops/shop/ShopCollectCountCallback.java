/*
 * Fetches a shop's collect count for ShopInfoActivity: the parsed response reaches onSuccess,
 * which, only when it carries no error code, writes the count into the activity's count_collect
 * view. Failures are left to the base callback.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.text.TextUtils;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ShopCollectCountResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * load shop collect count callback
 */
class ShopCollectCountCallback extends HttpResponseCallback {
    final ShopInfoActivity activity;

    ShopCollectCountCallback(final ShopInfoActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        ShopCollectCountResponse shopCollectCountResponse = (ShopCollectCountResponse) response;
        // An empty or null code means success; any non-empty code leaves the displayed count
        // unchanged.
        if (TextUtils.isEmpty(shopCollectCountResponse.getCode())) {
            ((TextView) activity.findViewById(R.id.count_collect)).setText(shopCollectCountResponse.getCount());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
    }
}
