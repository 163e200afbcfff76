/*
 * Runs on the card web view and passes the uploaded image URL to the page's uploadImage JavaScript
 * function as a single string argument.
 */
package cn.zalravia.mobile.activity.electroniccard;

import org.json.JSONObject;

class UploadUrlRunnable implements Runnable {

    final CardUploadCallback callback;
    final String text;

    UploadUrlRunnable(CardUploadCallback cardUploadCallback, String url) {
        super();
        callback = cardUploadCallback;
        text = url;
    }

    @Override
    public void run() {
        // 以转义后的JS字符串传入，避免内容破坏脚本
        callback.activity.webView.loadUrl(String.format("javascript:uploadImage(%s)", JSONObject.quote(text)));
    }
}
