/*
 * Exposes methods to JavaScript running in a WebView. Each method is marked @JavascriptInterface,
 * letting the page read the goods' mobile detail HTML and ask the app to open another goods detail
 * screen by id.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

/**
 * Js推送到Java的代理类
 */
class JsBridge{
    final NewGroupBuyFormatFragment fragment;

    JsBridge(NewGroupBuyFormatFragment newGroupBuyFormatFragment) {
        fragment = newGroupBuyFormatFragment;
    }

    @JavascriptInterface
    public String getMobileDetail2(){
        // This reads fragment.goodsDetail at call time, so it needs the goods response to have
        // been stored first.
        return fragment.goodsDetail.getGoodsDetail().getMobileDetail();
    }

    @JavascriptInterface
    public void reserved(){

    }

    @JavascriptInterface
    public String getEmptyText(){
        return "";
    }

    @JavascriptInterface
    public void openGoodsDetail(String goods_id){
        Log.e("goods_id", goods_id);
        Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
        // The id is passed unchanged, as a string, under the "goodsId" extra.
        intent.putExtra("goodsId", goods_id);
        fragment.getActivity().startActivity(intent);
    }
}
