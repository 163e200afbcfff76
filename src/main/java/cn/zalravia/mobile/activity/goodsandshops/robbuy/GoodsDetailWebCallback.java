/*
 * Fills the detail fragment's web view with the goods' HTML description. It prefers the mobile
 * text and falls back to the PC text when the mobile one is empty, then clears needsLoad.
 * Responses with a non-empty code, and failures, change nothing.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class GoodsDetailWebCallback extends HttpResponseCallback {

    final RobBuyDetailFragment fragment;

    GoodsDetailWebCallback(RobBuyDetailFragment fragment,Class clazz) {
    	super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
    	super.onSuccess(response);
    	GoodsDetailRes responsed = (GoodsDetailRes) response;
    	if(responsed!=null){
    		if (TextUtils.isEmpty(responsed.getCode())) {
            	String webViewContent = responsed.getGoodsDetail().getMobileDetail();
            	if(TextUtils.isEmpty(webViewContent)){
            		webViewContent = responsed.getGoodsDetail().getPcDetail();
            	}
            	fragment.webView.loadDataWithBaseURL(null, webViewContent, "text/html", "utf-8",null);
            	fragment.needsLoad = false;
            }
    	}
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
    }
}
