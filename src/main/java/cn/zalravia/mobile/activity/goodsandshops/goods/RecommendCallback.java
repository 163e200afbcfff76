/*
 * Turns the list of recommended goods for GoodsFormatFragment into an HTML fragment in
 * fragment.formatBuffer, then asks the fragment's WebView to run its recommend() script. Only the
 * list form of onSuccess does this work; the HttpBaseResponse form and onFailure just defer to the
 * base class. Each item becomes a link calling androidGoodsDetail with the goods id, showing an
 * image, name and price. Text placed into HTML is HTML-encoded, and the id is escaped for a
 * JavaScript string.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;

import cn.zalravia.mobile.common.GoodsDetailRecommendResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;

import java.util.ArrayList;

class RecommendCallback extends HttpResponseCallback {
    final GoodsFormatFragment fragment;

    RecommendCallback(GoodsFormatFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
    }

    @Override
    public void onFailure(int statusCode, Throwable e) {
        super.onFailure(statusCode, e);
    }

    @Override
    public void onSuccess(ArrayList arrayList) {
        super.onSuccess(arrayList);
        // The list passed in must be a GoodsDetailRecommendResponse, which serves as both the list
        // and the typed item source.
        GoodsDetailRecommendResponse response = (GoodsDetailRecommendResponse) arrayList;
        // A fresh buffer replaces any earlier one, so each reply yields exactly one outer section.
        fragment.formatBuffer = new StringBuffer();// formatBuffer.toString()获取数据
        fragment.formatBuffer.append("<section class='J_guess'");
        // An empty list still writes the full section but hides it with an inline style.
        if (arrayList.size() == 0) {
            fragment.formatBuffer.append("style='display:none;'>");
        } else {
            fragment.formatBuffer.append(">");
        }
        fragment.formatBuffer.append("<section class='guess'>");
        fragment.formatBuffer.append("<div class='title_con'><span class='title'>" + "猜你喜欢" + "</span><div class='line'></div></div>");
        fragment.formatBuffer.append("<ul>");
        for (int i = 0; i < arrayList.size(); i++) {
            fragment.formatBuffer.append("<li>");
            fragment.formatBuffer.append("<a href='javascript:androidGoodsDetail(" + "\"" + escapeJsString(String.valueOf(response.get(i).getId())) + "\")'>");
            // The image URL is the base URL plus img1 plus "_400x400"; for example, "a/b.jpg"
            // becomes the base URL followed by "a/b.jpg_400x400". The whole URL is HTML-encoded
            // for the attribute.
            fragment.formatBuffer.append("<aside><img class='clw' src='" + TextUtils.htmlEncode(AppConfig.IMAGE_BASE_URL + response.get(i).getImg1() + "_400x400") + "'></aside>");
            fragment.formatBuffer.append("<span>" + TextUtils.htmlEncode(String.valueOf(response.get(i).getName())) + "</span>");
            fragment.formatBuffer.append("<em>￥" + TextUtils.htmlEncode(String.valueOf(response.get(i).getPrice())) + "</em>");
            fragment.formatBuffer.append("</a>");
            fragment.formatBuffer.append("</li>");
        }
        fragment.formatBuffer.append("</ul>");
        fragment.formatBuffer.append("</section>");
        fragment.formatBuffer.append("</section>");
        // Posting runs the script call on the WebView's thread once the buffer is complete.
        fragment.webView.post(new RecommendScriptRunnable(this));
    }

    private static String escapeJsString(String value) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                builder.append(c);
            } else {
                builder.append(String.format("\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }
}
