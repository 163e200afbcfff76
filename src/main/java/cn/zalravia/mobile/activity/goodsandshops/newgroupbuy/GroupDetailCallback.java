/*
 * Loads the goods' HTML description into the detail fragment's WebView, preferring the mobile body
 * and falling back to the PC body when the mobile one is empty, then clears the fragment's
 * shouldLoad flag.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * 那个详情Callback
 */
class GroupDetailCallback extends HttpResponseCallback{
    final NewGroupBuyDetailFragment fragment;

    GroupDetailCallback(NewGroupBuyDetailFragment newGroupBuyDetailFragment, Class clazz) {
        super(clazz);
        fragment = newGroupBuyDetailFragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        GoodsDetailRes detail = (GoodsDetailRes) response;
        // An empty code means success; otherwise nothing is loaded and shouldLoad keeps its value.
        if(detail != null && TextUtils.isEmpty(detail.getCode())){
            String body = detail.getGoodsDetail().getMobileDetail();
            if(TextUtils.isEmpty(body)){
                body = detail.getGoodsDetail().getPcDetail();
            }
            //更新Webview
            fragment.webView.loadDataWithBaseURL(null, body, "text/html", "utf-8",null);
            // The flag is cleared only after a successful load, because onFailure below does
            // nothing.
            fragment.shouldLoad = false;
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
    }
}
