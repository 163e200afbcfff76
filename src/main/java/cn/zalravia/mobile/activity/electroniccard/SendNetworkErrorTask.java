/*
 * Posted to the card page's WebView, this calls the page's SendMessageResult function with status
 * 0 and a fixed message.
 */
package cn.zalravia.mobile.activity.electroniccard;

class SendNetworkErrorTask implements Runnable {

    final CardRequestCallback parent;

    SendNetworkErrorTask(CardRequestCallback parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.owner.activity.webView.loadUrl(String.format("javascript:SendMessageResult(0,\"网络异常\")"));
    }
}
