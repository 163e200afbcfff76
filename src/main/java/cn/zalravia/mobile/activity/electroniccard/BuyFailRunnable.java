/*
 * Posted by OrderStatusCallback when the first order's status is 101; it calls the page's
 * isBuyCallback with 0 on the web view's thread.
 */
package cn.zalravia.mobile.activity.electroniccard;

class BuyFailRunnable implements Runnable {

    final OrderStatusCallback callback;

    BuyFailRunnable(OrderStatusCallback orderStatusCallback) {
        super();
        callback = orderStatusCallback;
    }

    @Override
    public void run() {
        callback.jsBridge.activity.webView.loadUrl("javascript:isBuyCallback(0)");
    }
}
