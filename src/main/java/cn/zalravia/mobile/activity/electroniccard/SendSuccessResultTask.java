/*
 * Runnable that reports a successful send to the page by calling SendMessageResult with 1 and the
 * response message.
 */
package cn.zalravia.mobile.activity.electroniccard;

import cn.zalravia.mobile.common.HttpBaseResponse;

import org.json.JSONObject;

class SendSuccessResultTask implements Runnable {

    final HttpBaseResponse response;
    final CardRequestCallback parent;

    SendSuccessResultTask(CardRequestCallback parent, HttpBaseResponse response) {
        this.parent = parent;
        this.response = response;
    }

    public void run() {
        // JSONObject.quote escapes the message into a quoted literal, so it is passed to the
        // script as one string argument.
        this.parent
                .owner.activity.webView.loadUrl(String.format("javascript:SendMessageResult(1,%s)",
                JSONObject.quote(this.response.getMessage())));
    }
}
