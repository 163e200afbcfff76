/*
 * Handles the order-details HTTP response for OrderDetailsActivity. It hides loading and ends a
 * pull-to-refresh if this load was one. Then it binds the order, sends the user to login, or shows
 * an error, depending on the response code.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class OrderDetailsCallback extends HttpResponseCallback {

    final OrderDetailsActivity activity;

    /**
     * True when the request came from pull-to-refresh, so the refresh layout must be told the load
     * finished.
     */
    final boolean refresh;

    OrderDetailsCallback(OrderDetailsActivity activity, Class responseClass, boolean refresh) {

        super(responseClass);
        this.activity = activity;
        this.refresh = refresh;
    }


    @Override
    public void onSuccess(HttpBaseResponse response) {

        activity.hideLoading();
        if (refresh) {
            activity.refreshLayout.onRefreshComplete();
        }
        activity.orderInfo = (OrderListResponse.OrderInfo) response;
        if (activity.orderInfo != null) {
            // A null or empty code means success. The first merchant order is kept only if the
            // list has any, and then the content is shown and bound.
            if (activity.orderInfo.getCode() == null || activity.orderInfo.getCode().equals("")) {
                if (activity.orderInfo.getMerchantOrders().size() > 0)
                    activity.merchantOrder = activity.orderInfo.getMerchantOrders().get(0);
                activity.showContent();
                activity.bindOrderData();
            } else if (response.getCode().equals("21")) {//STATUS_LOGIN_INVALID
                activity.showNetworkError();
                AppUtils.redirectToLogin(activity);
            } else {
                // Any other code shows the network-error state and toasts the server's message.
                activity.showNetworkError();
                AppUtils.showToast(activity, response.getMessage());
            }
        } else {
            activity.showNetworkError();
        }
    }


    @Override
    public void onFailure(int statusCode, Throwable error) {

        activity.hideLoading();
        if (refresh) {
            activity.refreshLayout.onRefreshComplete();
        }
        // A failed request shows the load-error state, not the network-error state used for error
        // codes.
        activity.showLoadError();
    }
}
