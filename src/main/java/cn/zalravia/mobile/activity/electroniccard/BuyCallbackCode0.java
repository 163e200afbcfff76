/*
 * Runnable that calls the page's isBuyCallback(0) script in the owner bridge's activity web view.
 */
package cn.zalravia.mobile.activity.electroniccard;

class BuyCallbackCode0 implements Runnable {

    final OrderStatusCallback owner;

    BuyCallbackCode0(OrderStatusCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.jsBridge.activity.webView.loadUrl("javascript:isBuyCallback(0)");
    }
}
