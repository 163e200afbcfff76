/*
 * Handles the server's reply to a delivery-address lookup for CommitActionBuyActivity. On success
 * it writes the returned freight into the first shop's info, rebuilds and expands the goods list,
 * and stores the pay price and summed discount on the activity. It then recomputes the total and
 * shows or hides the store-pickup section. All state lives in fields of the activity passed in, so
 * orderInfo, goodsListView and the pickup views must exist before the reply arrives.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 配送地址回调
 */
class ActionBuyDeliveryCallback extends HttpResponseCallback {

    final CommitActionBuyActivity activity;

    ActionBuyDeliveryCallback(CommitActionBuyActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        // The cast only succeeds if the reply object is a ChooseDeliveryAddressResponse; the
        // activity keeps it for later use.
        activity.addressResponse = (ChooseDeliveryAddressResponse) response;
        if (activity.isBlank(activity.addressResponse.getCode())) {
            // Only the first order group's shop gets the freight; an empty order list makes get(0)
            // throw.
            activity.orderInfo.getOrderInfo().get(0).getShopInfo()
                    .setPrice(activity.addressResponse.getFreight());
            activity.goodsListView
                    .setAdapter(new OrderExpandableAdapter(activity, activity.orderInfo,
                            1));
            AppUtils.expandAllGroups(activity.orderInfo.getOrderInfo().size(),
                    activity.goodsListView);
            // Double.valueOf throws NumberFormatException on a non-numeric string and
            // NullPointerException on null.
            activity.originalPrice = Double.valueOf(activity.addressResponse.getPayPrice());
            activity.baseCouponAmount = Double.valueOf(activity.addressResponse.getSumDiscountMoney());
            activity.updateTotalPrice(Double.valueOf(activity.addressResponse.getCouponMoney()), Double.valueOf(activity.addressResponse.getPayPrice()));
            if (activity.addressResponse.isCanStoreTake()) {
                // Pickup is pre-checked only when the section was hidden before, so a repeat
                // lookup keeps the user's choice while the section is already showing.
                if (activity.selfLayout1.getVisibility() != View.VISIBLE) {
                    activity.selfCheckBox.setChecked(true);
                }
                activity.selfLayout1.setVisibility(View.VISIBLE);

                ((TextView) activity.findViewById(R.id.address_self)).setText("地址: " + activity.addressResponse.getStoreAddress());
            } else {
                activity.selfCheckBox.setChecked(false);
                activity.selfLayout1.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showToast(activity, activity.addressResponse.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        activity.hideLoading();
    }
}
