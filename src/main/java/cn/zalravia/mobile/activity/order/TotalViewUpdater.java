/*
 * Runs on the UI thread once TotalCalculator has finished summing, writing the activity's base
 * coupon amount and the calculator's total price, after a label string resource, into their text
 * views.
 */
package cn.zalravia.mobile.activity.order;

import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.util.AppUtils;

class TotalViewUpdater implements Runnable {
    TotalViewUpdater(TotalCalculator calculator) {
        this.calculator = calculator;
    }

    public void run() {
        TextView couponMoneyText = this.calculator.activity.couponMoneyText;
        couponMoneyText.setText("(优惠总金额： " + AppUtils.formatPriceDouble(this.calculator.activity.baseCouponAmount) + ")");
        this.calculator.activity.payPriceText.setText(this.calculator.activity.getResources().getString(R.string.commit_order_text06) + AppUtils.formatPriceDouble(this.calculator.totalPrice));
    }

    final TotalCalculator calculator;
}
