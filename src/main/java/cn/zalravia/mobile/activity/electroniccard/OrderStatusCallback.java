/*
 * Handles the reply to CardJsBridge.isBuy and always hides the loading indicator first. For a
 * reply with an empty code, it stores the first order's id and price on the bridge for actionPay.
 * It then answers the page by posting a runnable to the web view.
 */
package cn.zalravia.mobile.activity.electroniccard;

import android.text.TextUtils;

import cn.zalravia.mobile.common.CardOrderCountResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class OrderStatusCallback extends HttpResponseCallback {

    final CardActivity.CardJsBridge jsBridge;

    OrderStatusCallback(CardActivity.CardJsBridge cardJsBridge, Class responseClass) {
        super(responseClass);
        jsBridge = cardJsBridge;
    }

    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        jsBridge.activity.hideLoading();
        CardOrderCountResponse orderCountResponse = (CardOrderCountResponse) response;
        // A reply that carries a code gets no answer to the page, and the stored order stays
        // unchanged.
        if (TextUtils.isEmpty(orderCountResponse.getCode())) {
            // An empty order list posts BuyCallbackCode0. Otherwise the first order's status picks
            // the runnable: 100 posts BuySuccessRunnable, 101 posts BuyFailRunnable, 102 to 104
            // post BuyCallbackCode2, and any other status posts nothing.
            if (orderCountResponse.getListMerchantOrder().size() > 0) {
                jsBridge.orderId = orderCountResponse.getListMerchantOrder().get(0).getOrderId();
                jsBridge.payPrice = orderCountResponse.getListMerchantOrder().get(0).getPayPrice();
                switch (orderCountResponse.getListMerchantOrder().get(0).getStatus()) {
                    case 100:
                        // post queues the script call on the web view's own thread, where WebView
                        // calls must be made.
                        jsBridge.activity.webView.post(new BuySuccessRunnable(this));
                        break;
                    case 101:
                        jsBridge.activity.webView.post(new BuyFailRunnable(this));
                        break;
                    case 102:
                    case 103:
                    case 104:
                        jsBridge.activity.webView.post(new BuyCallbackCode2(this));
                        break;
                    default:
                        break;

                }
            } else {
                jsBridge.activity.webView.post(new BuyCallbackCode0(this));
            }
        }
    }

    public void onFailure(int statusCode, Throwable throwable) {
        super.onFailure(statusCode, throwable);
        jsBridge.activity.hideLoading();
    }
}
