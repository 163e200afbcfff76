/*
 * Applies the pricing reply for an order to CommitOrderSelfActivity. On success it shows the
 * payable amount and coupon total, stores both prices on the activity, replaces the pickup address
 * list, clears any earlier choice, and rebuilds the goods list with every group expanded. Code 21
 * sends the user to login and closes the screen, other codes show the reply message, and a failed
 * request only hides loading.
 */
package cn.zalravia.mobile.activity.order;

import android.text.TextUtils;
import android.widget.TextView;

import cn.zalravia.mobile.common.CommitSelfFindPriceResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class SelfFindPriceCallback extends HttpResponseCallback {

    SelfFindPriceCallback(CommitOrderSelfActivity activity, Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    public void onSuccess(HttpBaseResponse result) {
        super.onSuccess(result);
        this.activity.hideLoading();
        CommitSelfFindPriceResponse priceResponse = (CommitSelfFindPriceResponse) result;
        if (TextUtils.isEmpty(priceResponse.getCode())) {
            TextView payPriceText = this.activity.payPriceText2;
            payPriceText.setText("应付金额：¥" + priceResponse.getPayPrice());
            this.activity.originalPrice = Double.valueOf(priceResponse.getPayPrice());
            // With no coupon amount the label shows zero while couponMoney keeps whatever value it
            // held before.
            if (priceResponse.getCouponMoney() != null) {
                this.activity.couponMoney = Float.valueOf(priceResponse.getCouponMoney());
                this.activity.couponMoneyText.setText("(优惠总金额： " + AppUtils.formatPriceDouble(this.activity.couponMoney) + ")");
            } else {
                this.activity.couponMoneyText.setText("(优惠总金额： " + AppUtils.formatFenWithSymbol(0) + ")");
            }

            this.activity.selfAddressList = priceResponse.getMentionList();
            // Cleared so a choice made from the previous list does not survive the list being
            // replaced.
            this.activity.selectedAddress = null;

            this.activity.addressAdapter.setAddresses(this.activity.selfAddressList);
            this.activity.addressAdapter.notifyDataSetChanged();
            this.activity.goodsListView3.setAdapter(new OrderExpandableAdapter(this.activity, this.activity.orderInfo, OrderExpandableAdapter.MODE_NO_REMARK));
            // Expands one group per order info entry, matching the groups the new adapter is built
            // from.
            AppUtils.expandAllGroups(this.activity.orderInfo.getOrderInfo().size(), this.activity.goodsListView3);
        } else if (priceResponse.getCode().equals("21")) {
            AppUtils.redirectToLogin(this.activity);
            this.activity.finish();
        } else {
            AppUtils.showToast(this.activity, priceResponse.getMessage());
        }

    }

    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        this.activity.hideLoading();
    }

    final CommitOrderSelfActivity activity;
}
