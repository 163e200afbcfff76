/*
 * Bridge exposed to JavaScript in a GroupBuyFormatFragment's web page, letting the page pull
 * detail HTML from the fragment and open a goods detail screen.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

class GoodsJsInterface {
    final GroupBuyFormatFragment fragment;

    GoodsJsInterface(GroupBuyFormatFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public String getHtml() {
        // Read on every call, so activityRes must already hold the goods detail response.
        return fragment.activityRes.getGoodsDetailResponse().getMobileDetail();
    }


    @JavascriptInterface
    public void getJSON() {

    }

    @JavascriptInterface
    public String getData() {
        return "";
    }

    @JavascriptInterface
    public void actionToGoods(String id) {
        Log.e("goods_id", id);
        // getActivity() is non-null only while the fragment is attached.
        Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", id);
        fragment.getActivity().startActivity(intent);

    }
}
