/*
 * Exposed to the cart web page's JavaScript. Its @JavascriptInterface methods let the page ask the
 * fragment to load cart data, read the recommendation markup, or open a goods detail screen.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

class JsBridge {

    final ShoppingCartFragment fragment;

    JsBridge(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public String getHtml() {
        return "";
    }

    @JavascriptInterface
    public void getJSON() {
        fragment.loadCartData();
    }

    @JavascriptInterface
    public String getData() {
        // Returns the markup that GuessLikeCallback last wrote to htmlBuffer.
        return fragment.htmlBuffer.toString();
    }

    @JavascriptInterface
    public void actionToGoods(String goods_id) {
        Log.e("goods_id", goods_id);
        Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", goods_id);
        fragment.getActivity().startActivity(intent);
    }
}
