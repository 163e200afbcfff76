/*
 * Handles the order submission response for CommitActionBuyActivity by first hiding the loading
 * indicator. A blank response code means success: a zero price opens the pay result screen,
 * otherwise PaymentActivity params are filled from the pickup, agent or selected delivery address
 * and the receipt choice, and the activity finishes. A non-blank code shows the response message
 * in a dialog.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.net.HttpResponseCallback;

class ActionBuySubmitCallback extends HttpResponseCallback {

    final CommitActionBuyActivity activity;

    ActionBuySubmitCallback(CommitActionBuyActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }


    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        activity.hideLoading();
        // The cast requires the response to be a GoodsSubmitReponse, so the clazz given to the
        // constructor must match it.
        GoodsSubmitReponse goodsSubmitReponse = (GoodsSubmitReponse) response;
        if (activity.isBlank(goodsSubmitReponse.getCode())) {// 提交成功
            // payPrice is parsed as a float, so a price such as "0" or "0.00" goes straight to
            // PayResultActivity with 0 and the order id, skipping payment.
            if (Float.parseFloat(goodsSubmitReponse.getPayPrice()) == 0) {
                PayResultActivity.start(0, goodsSubmitReponse.getOrderId(),activity);
            } else if (goodsSubmitReponse.getCode() == null
                    || goodsSubmitReponse.getCode().equals("")) {
                PaymentActivity.PaymentParams pParams = new PaymentActivity.PaymentParams();
                pParams.payUrl = goodsSubmitReponse.getPayUrl();
                pParams.orderId = goodsSubmitReponse.getOrderId();
                pParams.payPrice = goodsSubmitReponse.getPayPrice();
                if (activity.selfCheckBox.isChecked()) {
                    // 到店自提
                    pParams.addressText = "提货地址: " + activity.addressResponse.getStoreAddress();
                    pParams.contactText = "提货人： " + activity.nameEdit.getText().toString().trim();
                    pParams.mobile = activity.phoneEdit.getText().toString().trim();
                } else {
                    // 有代理商地址，就显示代理商地址，否则显示配送地址
                    if (activity.orderInfo.getAddressType() == 101 && activity.topRightText.getText().toString().trim()
                            .equals("选择常用地址")) {
                        // The agent address is used only when the address type is 101 and the
                        // top-right text still reads the common-address label; otherwise the entry
                        // at selectedAddressIndex in the receive address list is used.
                        pParams.addressText = "收货地址: " + activity.agentAddress.getAddress();
                        pParams.contactText = "收货人： " + activity.agentAddress.getAgentReceiver();
                        pParams.mobile = activity.agentAddress.getAgentMobile();
                    } else {
                        // The city name and street address are joined with no separator.
                        pParams.addressText = "收货地址： " + activity.receiveAddressResponse.getReceiveAddressList()
                                .get(activity.selectedAddressIndex).getCityName()
                                + activity.receiveAddressResponse.getReceiveAddressList()
                                .get(activity.selectedAddressIndex).getAddress();
                        pParams.contactText = "收货人： " + activity.receiveAddressResponse.getReceiveAddressList()
                                .get(activity.selectedAddressIndex).getReceiverName();
                        pParams.mobile = activity.receiveAddressResponse.getReceiveAddressList()
                                .get(activity.selectedAddressIndex).getMobile();
                    }
                }

                // receiptText stays unset unless a receipt exists and is needed; a personal title
                // shows a fixed label, and any other title shows the workplace name.
                if (activity.orderInfo.getmReceipt() != null
                        && activity.orderInfo.getmReceipt().isNeedReceipt()) {
                    if (activity.orderInfo.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT) {
                        pParams.receiptText = "发票信息： 个人";
                    } else {
                        pParams.receiptText = "发票信息： " + activity.orderInfo.getmReceipt().getWorkPlaceName();
                    }
                }
                PaymentActivity.start(activity, pParams);
            }
            // Runs after both success paths, zero price and payment, so the order form closes
            // either way.
            activity.finish();
        } else if (goodsSubmitReponse.getCode().equals("EO0028")) {
            // Only code EO0028 passes true to showMessageDialog; every other non-blank code passes
            // false.
            activity.showMessageDialog(goodsSubmitReponse.getMessage(),true);
        } else {
            activity.showMessageDialog(goodsSubmitReponse.getMessage(),false);
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        // On failure only the loading indicator is hidden; no message is shown.
        activity.hideLoading();
    }
}
