/*
 * Handles the recommendation request for the cart page. On a list result it renders a "guess you
 * like" HTML section into the fragment's htmlBuffer. It then posts a GuessLikeRunnable to the web
 * view, so that the page's recommend() script runs on the UI thread. The other callbacks only call
 * the base class.
 */
package cn.zalravia.mobile.activity.home;

import android.text.TextUtils;

import cn.zalravia.mobile.common.GoodsDetailRecommendResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;

import java.util.ArrayList;

class GuessLikeCallback extends HttpResponseCallback {

    final ShoppingCartFragment fragment;

    GuessLikeCallback(final ShoppingCartFragment fragment, @SuppressWarnings("rawtypes") Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse result) {
        super.onSuccess(result);
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
    }

    @Override
    public void onSuccess(ArrayList result) {
        super.onSuccess(result);

        // The list result is cast to the recommendation response type, so each item's id, image,
        // name and price can be read.
        GoodsDetailRecommendResponse recommendResponse = (GoodsDetailRecommendResponse) result;

        // A new buffer replaces any earlier markup, so a repeated response is not appended to the
        // old one.
        fragment.htmlBuffer = new StringBuffer();
        fragment.htmlBuffer.append("<section class='J_guess'");
        // An empty list still produces the section, but it is hidden with display:none.
        if (result.size() == 0) {
            fragment.htmlBuffer.append("style='display:none;'>");
        } else {
            fragment.htmlBuffer.append(">");
        }
        fragment.htmlBuffer.append("<section class='guess'>");
        fragment.htmlBuffer.append("<div class='title_con'><span class='title'>猜您喜欢</span><div class='line'></div></div>");
        fragment.htmlBuffer.append("<ul>");
        for (int i = 0; i < result.size(); i++) {
            fragment.htmlBuffer.append("<li>");
            // Each item links to the page's androidGoodsDetail function, passing the item id as a
            // quoted string.
            fragment.htmlBuffer.append("<a href='javascript:androidGoodsDetail(\"" + recommendResponse.get(i).getId() + "\")'>");
            // Each image URL is the configured base URL, then the item's img1 path, then a
            // _400x400 suffix.
            fragment.htmlBuffer.append("<aside><img class='clw' src='" + AppConfig.IMAGE_BASE_URL + recommendResponse.get(i).getImg1() + "_400x400'></aside>");
            // String.valueOf turns a null name into the text "null" before it is HTML-escaped.
            fragment.htmlBuffer.append("<span>" + TextUtils.htmlEncode(String.valueOf(recommendResponse.get(i).getName())) + "</span>");
            fragment.htmlBuffer.append("<em>￥" + recommendResponse.get(i).getPrice() + "</em>");
            fragment.htmlBuffer.append("</a>");
            fragment.htmlBuffer.append("</li>");
        }
        fragment.htmlBuffer.append("</ul>");
        fragment.htmlBuffer.append("</section>");
        fragment.htmlBuffer.append("</section>");

        fragment.webView.post(new GuessLikeRunnable(this));
    }
}
