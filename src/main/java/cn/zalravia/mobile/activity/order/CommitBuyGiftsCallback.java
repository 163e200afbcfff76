/*
 * Handles the server's reply to submitting a gifts order. On a blank code, a zero pay price opens
 * the pay-result screen and any other price opens the payment screen. The payment parameters are
 * built from the reply, the selected address and the receipt choice, and the activity then
 * finishes. Error codes keep the activity open and show a dialog; the code EO0028 uses the true
 * flag and every other code uses false. Unlike the cart flow, no activity result is set.
 */
package cn.zalravia.mobile.activity.order;

import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.pay.bestone.PayResultActivity;
import cn.zalravia.mobile.common.AddressDetail;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CommitBuyGiftsCallback extends HttpResponseCallback {
	final CommitBuyGiftsActivity activity;
	CommitBuyGiftsCallback(CommitBuyGiftsActivity activity, Class cls) {
		super(cls);
		this.activity = activity;
	}

	/**
	 * A failure only hides the loading indicator.
	 */
	public void onFailure(int paramInt, Throwable paramThrowable) {
		this.activity.hideLoading();
	}

	public void onSuccess(HttpBaseResponse paramHttpBaseResponse) {
		super.onSuccess(paramHttpBaseResponse);
		this.activity.hideLoading();
		GoodsSubmitReponse localGoodsSubmitReponse = (GoodsSubmitReponse) paramHttpBaseResponse;
		if (activity.isBlank(localGoodsSubmitReponse.getCode())) {
			if (localGoodsSubmitReponse.getCode()==null||localGoodsSubmitReponse.getCode().equals("")) {
				// A pay price that parses to exactly 0.0f, such as "0.00", skips the payment
				// screen and opens PayResultActivity with status 0.
				if (Float.parseFloat(localGoodsSubmitReponse.getPayPrice()) == 0.0f) {
					PayResultActivity.start(0,localGoodsSubmitReponse.getOrderId(),this.activity);
				} else {
					PaymentActivity.PaymentParams params = new PaymentActivity.PaymentParams();
					params.payUrl = localGoodsSubmitReponse.getPayUrl();
					params.orderId = localGoodsSubmitReponse.getOrderId();
					// The address, receiver and mobile all come from the receiveAddressList entry
					// at selectedAddressIndex, which must be a valid index.
					params.addressText ="收货地址： "+activity.receiveAddressResponse.getReceiveAddressList().get(activity.selectedAddressIndex).getCityName()+activity.receiveAddressResponse.getReceiveAddressList().get(activity.selectedAddressIndex).getAddress();
					params.payPrice = localGoodsSubmitReponse.getPayPrice();
					params.contactText = "收货人： "+activity.receiveAddressResponse.getReceiveAddressList().get(activity.selectedAddressIndex).getReceiverName();
					params.mobile = activity.receiveAddressResponse.getReceiveAddressList().get(activity.selectedAddressIndex).getMobile();
					// Receipt text is left unset unless a receipt exists and is needed; a personal
					// title gives a fixed label, and any other title shows the work place name.
					if (activity.orderInfo.getmReceipt()!=null&&activity.orderInfo.getmReceipt().isNeedReceipt()) {
						if (activity.orderInfo.getmReceipt().getReceiptTitle()==OrderInfoCommit.Receipt.PERSONAL_RECEIPT) {
							params.receiptText = "发票信息： 个人";
						}else {
							String workPlaceName = activity.orderInfo.getmReceipt().getWorkPlaceName();
							params.receiptText = "发票信息： "+workPlaceName; 
						}
					}
					PaymentActivity.start(activity, params);
				}
				// The activity finishes after either navigation path, and no result is set for the
				// caller.
				activity.finish();
			}
		}else if (localGoodsSubmitReponse.getCode().equals("EO0028")) {
			// Only the EO0028 code passes true to showMessageDialog.
			this.activity.showMessageDialog(localGoodsSubmitReponse.getMessage(), true);
		}else {
			this.activity.showMessageDialog(localGoodsSubmitReponse.getMessage(),false);
		}
	}
}
