/*
 * Posted by OrderStatusCallback when the first order's status is 100; it calls the page's
 * isBuyCallback with 1 on the web view's thread.
 */
package cn.zalravia.mobile.activity.electroniccard;

class BuySuccessRunnable implements Runnable {

    final OrderStatusCallback callback;

    BuySuccessRunnable(OrderStatusCallback orderStatusCallback) {
        super();
        callback = orderStatusCallback;
    }

    @Override
    public void run() {
        callback.jsBridge.activity.webView.loadUrl("javascript:isBuyCallback(1)");
    }
}
