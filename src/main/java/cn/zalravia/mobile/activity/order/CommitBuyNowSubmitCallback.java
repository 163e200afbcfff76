/*
 * Handles the server reply to a buy-now order submit for CommitBuyNowActivity. On success it hides
 * the loading indicator and, when activity.isBlank accepts the response code, either opens the
 * pay-result screen for a zero-price order or fills PaymentActivity.PaymentParams from the
 * activity's current form state and opens the payment screen. In both of those cases the activity
 * is then finished. Any other code shows the response message in a dialog instead. The address and
 * contact text come from one of three places: the self-pickup fields, the agent address, or the
 * selected entry of the loaded receive-address list.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CommitBuyNowSubmitCallback extends HttpResponseCallback {
    /**
     * The activity supplies the form state read when building payment parameters, and it is closed
     * after a successful submit.
     */
    final CommitBuyNowActivity activity;

    /**
     * clazz is handed to the base callback, but onSuccess casts the response to
     * GoodsSubmitReponse, so any other class here fails with ClassCastException.
     */
    CommitBuyNowSubmitCallback(CommitBuyNowActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        GoodsSubmitReponse response1 = (GoodsSubmitReponse) response;
        if (activity.isBlank(response1.getCode())) {
            // A zero price skips payment entirely; for example, "0.00" parses to 0.0 and goes
            // straight to the result screen with status 0. A null or non-numeric payPrice throws
            // here.
            if (Float.parseFloat(response1.getPayPrice()) == 0) {
                PayResultActivity.start(0, response1.getOrderId(),
                        activity);
            } else if (response1.getCode() == null || response1.getCode().equals("")) {
                PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
                params.payUrl = response1.getPayUrl();
                params.orderId = response1.getOrderId();
                params.payPrice = response1.getPayPrice();

                // With self-pickup checked, the store address from chooseAddressResponse and the
                // typed, trimmed name and phone are used, and no delivery address is read.
                if (activity.selfCheckBox.isChecked()) {
                    params.addressText = "提货地址: "
                            + activity.chooseAddressResponse.getStoreAddress();
                    params.contactText = "提货人： "
                            + activity.nameSelfEt.getText().toString().trim();
                    params.mobile = activity.phoneSelfEt.getText().toString()
                            .trim();
                } else {
                    // The agent address is used only when addressType is 101 and the top-right
                    // label still reads "choose common address". Otherwise the list entry at
                    // selectedAddressIndex is used.
                    if (activity.orderInfo.getAddressType() == 101
                            && activity.topRightText.getText().toString()
                            .trim().equals("选择常用地址")) {
                        params.addressText = "收货地址: "
                                + activity.agentAddress.getAddress();
                        params.contactText = "收货人： "
                                + activity.agentAddress.getAgentReceiver();
                        params.mobile = activity.agentAddress
                                .getAgentMobile();
                    } else {
                        // The city name and street address are joined with no separator; for
                        // example, "CityA" plus "Road 1" gives "收货地址： CityARoad 1".
                        // selectedAddressIndex must point inside the loaded list.
                        params.addressText = "收货地址： "
                                + activity.receiveAddressResponse
                                .getReceiveAddressList()
                                .get(activity.selectedAddressIndex)
                                .getCityName()
                                + activity.receiveAddressResponse
                                .getReceiveAddressList()
                                .get(activity.selectedAddressIndex)
                                .getAddress();
                        params.contactText = "收货人： "
                                + activity.receiveAddressResponse
                                .getReceiveAddressList()
                                .get(activity.selectedAddressIndex)
                                .getReceiverName();
                        params.mobile = activity.receiveAddressResponse
                                .getReceiveAddressList()
                                .get(activity.selectedAddressIndex)
                                .getMobile();
                    }
                }
                // Invoice text is set only for a receipt flagged as needed: "personal" for the
                // personal title, otherwise the workplace name. With no receipt, receiptText is
                // left unset.
                if (activity.orderInfo.getmReceipt() != null && activity.orderInfo.getmReceipt().isNeedReceipt()) {
                    if (activity.orderInfo.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT)
                        params.receiptText = "发票信息： 个人";
                    else
                        params.receiptText = "发票信息： " + activity.orderInfo.getmReceipt().getWorkPlaceName();
                }
                PaymentActivity.start(activity, params);
            }
            // Closes the order form once either the result screen or the payment screen has been
            // started.
            activity.finish();
        } else {
            // On an error code the form stays open so the buyer can retry.
            activity.showMessageDialog(response1.getMessage(), false);
        }
    }

    @Override
    public void onFailure(int arg0, Throwable error) {
        // Only the loading indicator is cleared; no message is shown for a network failure.
        activity.hideLoading();
    }
}
