/*
 * Runnable that reports a failed send to the page by calling SendMessageResult with 0 and the
 * response message.
 */
package cn.zalravia.mobile.activity.electroniccard;

import cn.zalravia.mobile.common.HttpBaseResponse;

import org.json.JSONObject;

class SendFailureResultTask implements Runnable {

    final HttpBaseResponse response;
    final CardRequestCallback parent;

    SendFailureResultTask(CardRequestCallback parent, HttpBaseResponse response) {
        this.parent = parent;
        this.response = response;
    }

    public void run() {
        // JSONObject.quote wraps the message as a JavaScript string literal, so quotes in it stay
        // inside the argument.
        this.parent
                .owner.activity.webView.loadUrl(String.format("javascript:SendMessageResult(0,%s)",
                JSONObject.quote(this.response.getMessage())));
    }
}
