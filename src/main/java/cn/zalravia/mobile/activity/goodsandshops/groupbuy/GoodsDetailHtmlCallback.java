/*
 * Handles the reply to a goods detail request for a GroupBuyDetailFragment by writing the returned
 * HTML straight into the fragment's web view, then clearing needLoad.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class GoodsDetailHtmlCallback extends HttpResponseCallback {
    final GroupBuyDetailFragment fragment;

    GoodsDetailHtmlCallback(GroupBuyDetailFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        GoodsDetailRes goodsDetailRes = (GoodsDetailRes) response;
        if (goodsDetailRes != null) {
            // An empty code counts as success; any non-empty code leaves the web view and needLoad
            // untouched.
            if (TextUtils.isEmpty(goodsDetailRes.getCode())) {
            	// Mobile HTML is preferred; the PC version is used only when the mobile text is
            	// null or empty.
            	String data = goodsDetailRes.getGoodsDetail().getMobileDetail(); 
                if(TextUtils.isEmpty(data)){
                	data = goodsDetailRes.getGoodsDetail().getPcDetail();
                }
                fragment.webView.loadDataWithBaseURL(null, data,
                        "text/html", "utf-8", null);
                fragment.needLoad = false;
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
    }
}
