/*
 * Handles the order-information response for the payment screen and hides the loading indicator on
 * both success and failure. On a response with no error code it copies the order id and pay price
 * into the activity and its request params. The order status then decides what the user sees: for
 * status 100 the order details are filled in and shown. For any other status, a dialog says the
 * order is already paid and cannot be closed by touching outside it.
 */
package cn.zalravia.mobile.activity.pay;

import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.PayByAnotherResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;

/**
 * 读取订单信息
 */
class OrderInfoCallback extends HttpResponseCallback {
    
    final PaymentActivity activity;
    
    OrderInfoCallback(PaymentActivity activity, Class<?> clazz) {
        super(clazz);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(HttpBaseResponse response) {
        activity.hideLoading();
        // A null or empty code marks success; any other code only hides the loader and changes
        // nothing else.
        if (response.getCode() == null || response.getCode().equals("")) {
            PayByAnotherResponse res = (PayByAnotherResponse) response;
            // The order id is written to both the activity and its params, so later requests built
            // from params carry the same id.
            activity.orderId = res.getOrderID();
            activity.params.orderId = res.getOrderID();
            activity.orderPrice = res.getPayPrice();
            if (res.getStatus() == 100) {
                activity.findViewById(R.id.order_information_layout)
                .setVisibility(View.VISIBLE);
                activity.findViewById(R.id.order_state_textview)
                .setVisibility(View.VISIBLE);
                
                activity.orderPriceView.setText("主订单号：" + res.getOrderID());
                activity.receiverView.setText("订单金额：￥" + res.getPayPrice());
                activity.receiverMobileView.setText("下单人  ：" + AppUtils.urlDecode(res.getUserNick()));
                activity.receiverAddressView.setText("下单时间：" + res.getCreateDate());
            } else {
                ConfirmDialog dialog =
                        new ConfirmDialog(activity);
                dialog.setMessage("亲，该笔订单已经支付了");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPositiveButton(new FinishActivityListener(this, dialog));
                dialog.show();
            }
        }
        
    }
    
    @Override
    public void onFailure(int error, Throwable e) {
        // The base class handles the failure first, and then the loader is hidden so the screen is
        // not left waiting.
        super.onFailure(error, e);
        activity.hideLoading();
    }
}
