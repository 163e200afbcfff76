/*
 * Copies the merchant id, merchant name, order number, amount and description from a payment
 * Bundle into five value TextViews on the given screen. The amount is shown in yuan, converted
 * from the integer string the Bundle holds.
 */
package cn.zalravia.mobile.activity.pay.bestone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.zalravia.mobile.R;

/**
 * 绑定支付数据的帮助类
 * @ClassName PayInfoBinder
 *
 */
public class PayInfoBinder {

    /**
     * The activity must already have a layout holding all five value views; a missing id leaves
     * findViewById returning null and the following setText call throws.
     */
    public static void bindPayInfo(Activity bestPaymentActivity, Bundle paymentInfo) {
        //获取支付信息
        String merchantId = paymentInfo.getString("merchantId");
        String merchantName = paymentInfo.getString("merchantName");
        String merOrderId = paymentInfo.getString("merOrderNum");
        String orderPrice = paymentInfo.getString("tranAmt");
        String orderDescribe = paymentInfo.getString("orderDescribe");

        //显示商户号
        TextView merchantIdTv = (TextView) bestPaymentActivity.findViewById(R.id.merchantId_value);
        merchantIdTv.setText(merchantId);
        //显示商家名
        TextView merchantNameTv = (TextView) bestPaymentActivity.findViewById(R.id.merchantName_value);
        merchantNameTv.setText(merchantName);
        //显示订单号
        TextView orderIdTv = (TextView) bestPaymentActivity.findViewById(R.id.orderId_value);
        orderIdTv.setText(merOrderId);
        //显示订单金额
        TextView orderPriceTv = (TextView) bestPaymentActivity.findViewById(R.id.orderPrice_value);
        // tranAmt holds hundredths of a yuan, so "1250" becomes 1250f / 100 = 12.5 and is shown as
        // "12.5元"; a null or non-numeric tranAmt makes Float.valueOf throw.
        orderPriceTv.setText(Float.valueOf(Float.valueOf(orderPrice) / 100) + "元");
        //显示订单描述，即商品详情
        TextView orderDescribeTv = (TextView) bestPaymentActivity.findViewById(R.id.orderDescribe_value);

        orderDescribeTv.setText(orderDescribe);
    }

}
