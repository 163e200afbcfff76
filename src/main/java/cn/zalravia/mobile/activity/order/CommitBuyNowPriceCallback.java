/*
 * Applies the server's price quote for a buy-now checkout to the owning activity, and hides the
 * loading indicator whether the request succeeds or fails. A non-blank code in the reply counts as
 * an error, and only its message is toasted. A blank code means success: the freight goes into the
 * order, the goods list is rebuilt and expanded, base price and discount are stored, and
 * updateTotalPrice recomputes the total. The store-pickup section is then shown or hidden from the
 * reply's flag.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CommitBuyNowPriceCallback extends HttpResponseCallback {
    final CommitBuyNowActivity activity;

    CommitBuyNowPriceCallback(CommitBuyNowActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();

        // The reply is kept in the activity's chooseAddressResponse field; the cast holds only if
        // the callback was built with ChooseDeliveryAddressResponse as its class.
        activity.chooseAddressResponse = (ChooseDeliveryAddressResponse) response;
        if (!activity.isBlank(activity.chooseAddressResponse.getCode())) {
            AppUtils.showToast(activity,
                    activity.chooseAddressResponse.getMessage());
        } else {
            // Freight is written only to the first order entry's shop (index 0), so an empty order
            // list would throw here.
            activity.orderInfo.getOrderInfo().get(0).getShopInfo().setPrice(activity.chooseAddressResponse.getFreight());
            // A fresh adapter is set so the list redraws with the new freight.
            activity.goodsListView.setAdapter(new OrderExpandableAdapter(activity,
                    activity.orderInfo, 1));
            // Every group is expanded, using the order list size as the group count.
            AppUtils.expandAllGroups(activity.orderInfo.getOrderInfo().size(), activity.goodsListView);

            // Double.valueOf throws NumberFormatException on a non-numeric string and
            // NullPointerException on null, which would abort the rest of this update.
            activity.originalPrice = Double.valueOf(activity.chooseAddressResponse
                    .getPayPrice());
            activity.baseCouponAmount = Double.valueOf(activity.chooseAddressResponse
                    .getSumDiscountMoney());
            activity.updateTotalPrice(
                    Double.valueOf(activity.chooseAddressResponse.getCouponMoney())
                            .doubleValue(),
                    Double.valueOf(activity.chooseAddressResponse.getPayPrice())
                            .doubleValue());

            // Offer store pickup only when the shop supports it; pre-select it when it first appears
            if (activity.chooseAddressResponse.isCanStoreTake()) {
                // If the section is already visible, a repeated price reply leaves the user's
                // checkbox choice untouched.
                if (activity.selfLayout01.getVisibility() != View.VISIBLE) {
                    activity.selfCheckBox.setChecked(true);
                }
                activity.selfLayout01.setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.address_self))
                        .setText("地址: "
                                + activity.chooseAddressResponse.getStoreAddress());
            } else {
                // The box is unchecked as well as hidden, so pickup never stays selected when the
                // option goes away.
                activity.selfCheckBox.setChecked(false);
                activity.selfLayout01.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(int arg0, Throwable error) {
        activity.hideLoading();
    }
}
