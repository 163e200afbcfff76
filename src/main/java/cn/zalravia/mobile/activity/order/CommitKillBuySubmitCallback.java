/*
 * Handles the server reply to a flash-sale order submit for CommitKillBuyActivity. On a blank code
 * it behaves like the other submit callbacks: a zero price opens the pay-result screen, any other
 * price opens PaymentActivity with the selected delivery address and invoice text, and then the
 * activity finishes. Error codes are routed in turn. EO0043 opens the queue screen for a result,
 * EO0029 shows a toast and closes the activity, and any other code shows a dialog whose flag is
 * true only for EO0028. The response message is stored in queueMessage before this routing.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;

import cn.zalravia.mobile.activity.goodsandshops.QueueUpActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CommitKillBuySubmitCallback extends HttpResponseCallback {
    final CommitKillBuyActivity activity;

    /**
     * clazz must describe GoodsSubmitReponse, because onSuccess casts the response to that type.
     */
    CommitKillBuySubmitCallback(CommitKillBuyActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        GoodsSubmitReponse reponse = (GoodsSubmitReponse) response;
        if (activity.isBlank(reponse.getCode())) {
            // "0.00" parses to 0.0 and skips payment. A missing or non-numeric price throws
            // instead.
            if (Float.parseFloat(reponse.getPayPrice()) == 0) {
                PayResultActivity.start(0, reponse.getOrderId(),
                        activity);
            } else {
                PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
                params.payUrl = reponse.getPayUrl();
                params.orderId = reponse.getOrderId();
                // Delivery details come from the list entry at selectedAddressIndex, with city and
                // street joined without a separator.
                params.addressText = "收货地址： "
                        + activity.receiveAddressResponse
                        .getReceiveAddressList()
                        .get(activity.selectedAddressIndex)
                        .getCityName()
                        + activity.receiveAddressResponse
                        .getReceiveAddressList()
                        .get(activity.selectedAddressIndex)
                        .getAddress();
                params.payPrice = reponse.getPayPrice();
                params.contactText = "收货人： "
                        + activity.receiveAddressResponse
                        .getReceiveAddressList()
                        .get(activity.selectedAddressIndex)
                        .getReceiverName();
                params.mobile = activity.receiveAddressResponse
                        .getReceiveAddressList()
                        .get(activity.selectedAddressIndex)
                        .getMobile();

                // Invoice text is set only when a receipt is flagged as needed. The personal title
                // gives "personal", and any other title gives the workplace name.
                if (activity.orderInfo.getmReceipt() != null && activity.orderInfo.getmReceipt().isNeedReceipt()) {
                    if (activity.orderInfo.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT)
                        params.receiptText = "发票信息： 个人";
                    else
                        params.receiptText = "发票信息： " + activity.orderInfo.getmReceipt().getWorkPlaceName();
                }

                PaymentActivity.start(activity, params);
            }
            // The activity finishes after either the result screen or the payment screen has been
            // started.
            activity.finish();
        } else {
            // Every error code stores its message here first, including codes that lead to the
            // queue screen.
            activity.queueMessage = reponse.getMessage();
            if (reponse.getCode().equals("EO0043")) {
                // Send the buyer to the queue screen; the result comes back with request code 4
                Intent intent = new Intent(activity, QueueUpActivity.class);
                activity.startActivityForResult(intent, 4);
            } else if (reponse.getCode().equals("EO0029")) {
                AppUtils.showToast(activity, reponse
                        .getMessage());
                activity.finish();
            } else {
                // Of the remaining codes, only EO0028 passes true to the dialog.
                if (reponse.getCode().equals("EO0028")) {
                    activity.showMessageDialog(reponse.getMessage(), true);
                } else {
                    activity.showMessageDialog(reponse.getMessage(), false);
                }
            }
        }
    }

    @Override
    public void onFailure(int arg0, Throwable error) {
        // A network failure only hides the loading indicator.
        activity.hideLoading();
    }
}
