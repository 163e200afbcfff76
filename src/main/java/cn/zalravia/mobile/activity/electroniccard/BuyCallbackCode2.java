/*
 * Runnable that calls the page's isBuyCallback(2) script in the owner bridge's activity web view.
 */
package cn.zalravia.mobile.activity.electroniccard;

class BuyCallbackCode2 implements Runnable {

    final OrderStatusCallback owner;

    BuyCallbackCode2(OrderStatusCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.jsBridge.activity.webView.loadUrl("javascript:isBuyCallback(2)");
    }
}
