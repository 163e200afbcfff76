/*
 * Applies the server's price quote to the group-buy checkout screen. Loading is hidden on both
 * success and failure. A non-blank code only toasts the message. A blank code writes the freight
 * into the order, rebuilds and expands the goods list, stores base price and discount, and has
 * updateTotalPrice recompute the total.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CommitGroupBuyPriceCallback extends HttpResponseCallback {
    final CommitGroupBuyActivity activity;

    CommitGroupBuyPriceCallback(CommitGroupBuyActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();

        ChooseDeliveryAddressResponse addressResponse = (ChooseDeliveryAddressResponse) response;
        // Any non-blank code is treated as an error, and none of the price fields below are
        // touched.
        if (!activity.isBlank(addressResponse.getCode())) {
            AppUtils.showToast(activity,
                    addressResponse.getMessage());
        } else {
            // Only the first order entry's shop receives the freight; an empty order list would
            // throw.
            activity.orderInfo.getOrderInfo().get(0).getShopInfo().setPrice(addressResponse.getFreight());
            activity.goodsListView.setAdapter(new OrderExpandableAdapter(activity,
                    activity.orderInfo, 1));
            AppUtils.expandAllGroups(activity.orderInfo.getOrderInfo().size(), activity.goodsListView);

            activity.originalPrice = Double.valueOf(addressResponse
                    .getPayPrice());
            // Both values are parsed from strings and throw on null or non-numeric input.
            activity.baseCouponAmount = Double.valueOf(addressResponse.getSumDiscountMoney());
            // Coupon amount is passed first and pay price second; for example, "5" and "100"
            // arrive as 5.0 and 100.0.
            activity.updateTotalPrice(Double.valueOf(addressResponse.getCouponMoney()).doubleValue(),
                    Double.valueOf(addressResponse.getPayPrice()).doubleValue());
        }
    }

    @Override
    public void onFailure(int arg0, Throwable error) {
        // The base class's failure handling runs before loading is hidden.
        super.onFailure(arg0, error);
        activity.hideLoading();
    }
}
