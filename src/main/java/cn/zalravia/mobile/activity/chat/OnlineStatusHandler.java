/*
 * Fills the chat title from an online-status JSON reply, appending the status in brackets after
 * the store name, or showing the bare store name when the request fails.
 */
package cn.zalravia.mobile.activity.chat;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 对方在线状态(onlineStatus：1-在线)显示在标题上
 */
class OnlineStatusHandler extends JsonHttpResponseHandler {

    final ChatActivity activity;

    OnlineStatusHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // optInt yields 0 when the key is missing or not numeric, so only an explicit 1 counts as
        // online.
        String status = response.optInt("onlineStatus") == 1 ? "在线" : "离线";
        activity.showTitle(activity.storeName + "(" + status + ")");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.showTitle(activity.storeName);
    }
}
