/*
 * Handles the delivery-address reply for the cross-border order screen,
 * CommitAcrossBorderActivity. On success it copies the freight and the tariff-fee display text
 * into the first shop's info, and rebuilds and expands the goods list with adapter mode 3. It then
 * stores the pay price and summed discount and recomputes the total. Last, it shows or hides the
 * store-pickup section. Otherwise it shows the server message, and a failure only hides the
 * loading indicator.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class DeliveryAddressCallback extends HttpResponseCallback {

    final CommitAcrossBorderActivity activity;

    DeliveryAddressCallback(CommitAcrossBorderActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        activity.deliveryAddressResponse = (ChooseDeliveryAddressResponse) response;
        if (activity.isBlank(activity.deliveryAddressResponse.getCode())) {
            // Only the first order group's shop is updated; an empty order list makes get(0)
            // throw.
            activity.orderInfo.getOrderInfo().get(0).getShopInfo()
                    .setPrice(activity.deliveryAddressResponse.getFreight());
            activity.orderInfo.getOrderInfo().get(0).getShopInfo()
                    .setTariffFeeShow(activity.deliveryAddressResponse.getTariffFeeShow());
            activity.goodsListView
                    .setAdapter(new OrderExpandableAdapter(activity, activity.orderInfo,
                            3));
            AppUtils.expandAllGroups(activity.orderInfo.getOrderInfo().size(),
                    activity.goodsListView);
            // These strings must be numeric: Double.valueOf throws NumberFormatException on bad
            // text and NullPointerException on null.
            activity.originalPrice = Double.valueOf(activity.deliveryAddressResponse.getPayPrice());
            activity.baseCouponAmount = Double.valueOf(activity.deliveryAddressResponse.getSumDiscountMoney());
            activity.updateTotalPrice(Double.valueOf(activity.deliveryAddressResponse.getCouponMoney()), Double.valueOf(activity.deliveryAddressResponse.getPayPrice()));
            if (activity.deliveryAddressResponse.isCanStoreTake()) {
                // The pickup box is checked automatically only when the section appears for the
                // first time, so a later address reply keeps whatever the user chose.
                if (activity.selfLayout01.getVisibility() != View.VISIBLE) {
                    activity.selfCheckBox.setChecked(true);
                }
                activity.selfLayout01.setVisibility(View.VISIBLE);

                ((TextView) activity.findViewById(R.id.address_self)).setText("地址: " + activity.deliveryAddressResponse.getStoreAddress());
            } else {
                // When pickup is not offered, unchecking comes before hiding, so no pickup choice
                // survives in the hidden section.
                activity.selfCheckBox.setChecked(false);
                activity.selfLayout01.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showToast(activity, activity.deliveryAddressResponse.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        activity.hideLoading();
    }
}
