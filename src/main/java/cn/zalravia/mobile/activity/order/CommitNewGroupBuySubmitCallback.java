/*
 * Handles the server reply to a new group-buy order submit for CommitNewGroupBuyActivity. When
 * activity.isBlank rejects the code, the message is shown in a dialog, with a true flag only for
 * EO0028. Otherwise a zero pay price opens the pay-result screen, and any other price opens
 * PaymentActivity with the order, the selected delivery address, scene code 107 and any invoice
 * text. After either of those the activity is finished.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CommitNewGroupBuySubmitCallback extends HttpResponseCallback {
    final CommitNewGroupBuyActivity activity;

    /**
     * The cast in onSuccess requires clazz to match GoodsSubmitReponse.
     */
    CommitNewGroupBuySubmitCallback(CommitNewGroupBuyActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        GoodsSubmitReponse submitReponse = (GoodsSubmitReponse) response;
        if (!activity.isBlank(submitReponse.getCode())) {
            if (submitReponse.getCode().equals("EO0028")) {
                activity.showMessageDialog(submitReponse.getMessage(), true);
            } else {
                activity.showMessageDialog(submitReponse.getMessage(), false);
            }
        } else {
            if (submitReponse.getCode() == null || submitReponse.getCode().equals("")) {
                // A price such as "0" skips payment and shows the result with status 0. A price
                // that cannot be parsed throws NumberFormatException.
                if (Float.parseFloat(submitReponse.getPayPrice()) == 0) {
                    PayResultActivity.start(0, submitReponse.getOrderId(),
                            activity);
                } else {
                    PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();

                    params.payUrl = submitReponse.getPayUrl();
                    params.orderId = submitReponse.getOrderId();
                    // The entry at selectedAddressIndex supplies city, street, receiver and
                    // mobile. City and street are joined with no separator.
                    params.addressText = "收货地址： "
                            + activity.receiveAddressResponse
                            .getReceiveAddressList()
                            .get(activity.selectedAddressIndex)
                            .getCityName()
                            + activity.receiveAddressResponse
                            .getReceiveAddressList()
                            .get(activity.selectedAddressIndex)
                            .getAddress();
                    params.payPrice = submitReponse.getPayPrice();
                    params.contactText = "收货人： "
                            + activity.receiveAddressResponse
                            .getReceiveAddressList()
                            .get(activity.selectedAddressIndex)
                            .getReceiverName();
                    params.mobile = activity.receiveAddressResponse
                            .getReceiveAddressList()
                            .get(activity.selectedAddressIndex)
                            .getMobile();
                    // Unlike the other submit callbacks here, this path fills in sceneCode, with
                    // the fixed value 107.
                    params.sceneCode = 107;

                    // Invoice text is set only for a receipt flagged as needed, showing either
                    // "personal" or the workplace name.
                    if (activity.orderInfo.getmReceipt() != null && activity.orderInfo.getmReceipt().isNeedReceipt()) {
                        if (activity.orderInfo.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT)
                            params.receiptText = "发票信息： 个人";
                        else
                            params.receiptText = "发票信息： " + activity.orderInfo.getmReceipt().getWorkPlaceName();
                    }

                    PaymentActivity.start(activity, params);
                }
                // The form closes only after a result screen or payment screen has been started.
                activity.finish();
            }
        }
    }

    @Override
    public void onFailure(int arg0, Throwable error) {
        // Failures only clear the loading indicator.
        activity.hideLoading();
    }
}
