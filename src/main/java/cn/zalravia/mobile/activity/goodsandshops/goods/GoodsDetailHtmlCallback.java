/*
 * Receives the goods-detail HTTP response and renders its HTML description in the detail
 * fragment's web view.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;

import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class GoodsDetailHtmlCallback extends HttpResponseCallback {

    final DetailFragment fragment;

    GoodsDetailHtmlCallback(DetailFragment fragment,
            Class rawType) {
        super(rawType);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        GoodsDetailRes goodsDetail = (GoodsDetailRes)response;
        // An empty code counts as success. Any non-empty code leaves the web view untouched.
        if (goodsDetail != null && TextUtils.isEmpty(goodsDetail.getCode())) {
            String detail = goodsDetail.getGoodsDetail().getMobileDetail();
            // The mobile HTML is preferred, and the PC HTML is loaded when it is null or empty.
            if (TextUtils.isEmpty(detail)) {
                detail = goodsDetail.getGoodsDetail().getPcDetail();
            }
            fragment.webView.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);
        }
    }

    /**
     * Failures are ignored, so the web view keeps whatever it last showed.
     */
    @Override
    public void onFailure(int statusCode, Throwable error) {
    }

}
