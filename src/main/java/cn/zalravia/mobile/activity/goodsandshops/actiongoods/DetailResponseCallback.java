/*
 * Loads a goods detail response's HTML into the detail fragment's WebView, preferring the mobile
 * detail and falling back to the PC detail when the mobile one is empty, then clears the
 * fragment's needLoad flag.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import android.text.TextUtils;

import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class DetailResponseCallback extends HttpResponseCallback {
    final ActionGoodsDetailFragment fragment;

    DetailResponseCallback(ActionGoodsDetailFragment fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        GoodsDetailRes goodDetailRes = (GoodsDetailRes) response;
        if (goodDetailRes != null && TextUtils.isEmpty(goodDetailRes.getCode())) {
            String detail = goodDetailRes.getGoodsDetail().getMobileDetail();
            if (TextUtils.isEmpty(detail)) {
                detail = goodDetailRes.getGoodsDetail().getPcDetail();
            }
            // A null base URL and history URL load the string directly as UTF-8 HTML; needLoad is
            // cleared only after a successful response.
            fragment.webView.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);

            fragment.needLoad = false;
        }

    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
    }
}
