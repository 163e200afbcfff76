/*
 * Bridges JavaScript in the fragment's WebView to GoodsFormatFragment state. Each method either
 * returns the mobile detail HTML or formatBuffer text, starts loadRecommendations, or opens a new
 * GoodsDetailActivity for a goods id.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

class GoodsJsInterface {
    final GoodsFormatFragment fragment;

    GoodsJsInterface(GoodsFormatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @Description 获取商品移动端详情
     */
    @JavascriptInterface
    public String getHtml() {
        // The same detail string is read twice, once for the log and once for the return value.
        fragment.logger.d(fragment.goodsDetail.getGoodsDetail().getMobileDetail());
        return fragment.goodsDetail.getGoodsDetail().getMobileDetail();
    }

    @JavascriptInterface
    public void getJSON() {
        // Bridge methods run on the WebView's JavaBridge thread, not the main thread.
        fragment.loadRecommendations();
    }

    @JavascriptInterface
    public String getData() {
        return fragment.formatBuffer.toString();
    }

    @JavascriptInterface
    public void actionToGoods(String goodsId) {
        Log.e("goods_id", goodsId);
        Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        fragment.getActivity().startActivity(intent);
    }
}
