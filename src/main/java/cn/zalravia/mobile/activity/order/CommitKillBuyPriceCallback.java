/*
 * Applies the server's price quote to the seckill checkout screen. Error code EO0027 toasts and
 * closes the screen; any other error only toasts. On success, a pending seckill request is
 * consumed once: the order is submitted if the user has at least one address, otherwise a dialog
 * asks for one. Freight, goods list and totals are then updated as in the other price callbacks.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CommitKillBuyPriceCallback extends HttpResponseCallback {
    final CommitKillBuyActivity activity;

    CommitKillBuyPriceCallback(CommitKillBuyActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        ChooseDeliveryAddressResponse addressResponse = (ChooseDeliveryAddressResponse) response;
        if (!activity.isBlank(addressResponse.getCode())) {
            // EO0027 is the only code that also finishes the activity; every other error leaves
            // the screen open.
            if (addressResponse.getCode().equals("EO0027")) {
                AppUtils.showToast(activity, addressResponse.getMessage());
                activity.finish();
            } else {
                AppUtils.showToast(activity, addressResponse.getMessage());
            }
        } else {
            // Submit right away once, if requested, as soon as the price is known
            if (activity.seckillMode) {
                // The flag is cleared before any submit attempt, so later price replies never
                // trigger another automatic submit, whether or not an address exists.
                activity.seckillMode = false;
                // A null list and an empty list both lead to the add-address dialog; a null
                // receiveAddressResponse would throw.
                if (activity.receiveAddressResponse.getReceiveAddressList() != null
                        && activity.receiveAddressResponse.getReceiveAddressList()
                        .size() != 0) {
                    // The submit is issued before the freight and total below are updated in this
                    // method.
                    activity.onSubmitOrder();
                } else {
                    activity.showMessageDialog("请先添加地址再提交订单！", false);
                }
            }
            // Only the first order entry's shop receives the freight; an empty order list would
            // throw.
            activity.orderInfo.getOrderInfo().get(0).getShopInfo().setPrice(addressResponse.getFreight());
            activity.goodsListView.setAdapter(new OrderExpandableAdapter(activity,
                    activity.orderInfo, 1));
            AppUtils.expandAllGroups(activity.orderInfo.getOrderInfo().size(), activity.goodsListView);

            activity.originalPrice = Double.valueOf(addressResponse
                    .getPayPrice());
            // Parsing throws on null or non-numeric strings, which stops the total update.
            activity.baseCouponAmount = Double.valueOf(addressResponse
                    .getSumDiscountMoney());
            activity.updateTotalPrice(
                    Double.valueOf(addressResponse.getCouponMoney())
                            .doubleValue(),
                    Double.valueOf(addressResponse.getPayPrice()).doubleValue());
        }
    }

    @Override
    public void onFailure(int arg0, Throwable error) {
        activity.hideLoading();
    }
}
