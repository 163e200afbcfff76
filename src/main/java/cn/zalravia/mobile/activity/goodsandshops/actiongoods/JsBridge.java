/*
 * Exposes methods to JavaScript in the format fragment's WebView: it serves the stored mobile
 * detail HTML and opens the native goods detail screen for a goods id passed from the page.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

class JsBridge {
    final  ActionGoodsFormatFragment fragment;

    JsBridge(ActionGoodsFormatFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public String getDetailHtml() {
        return fragment.activityInfo.getGoodsDetailResponse().getMobileDetail();
    }

    @JavascriptInterface
    public void closeDetail() {
    }

    @JavascriptInterface
    public String getToken() {
        return "";
    }

    @JavascriptInterface
    public void openGoodsDetail(String goods_id) {
        Log.e("goods_id",goods_id);
        Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
        // The id goes to GoodsDetailActivity as the "goodsId" string extra.
        intent.putExtra("goodsId", goods_id);
        fragment.getActivity().startActivity(intent);
    }
}
