/*
 * Prices and submits a single-item activity purchase from a store, letting the buyer switch
 * between home delivery and self pickup with a checkbox. initCoupons builds the pickup and
 * invitation-code views, onAddressChanged asks the server for a price quote, and onSubmitOrder
 * saves the order. Both requests read only the first item of the first order group. The checkbox
 * state, the selected address index, the invitation flag and the applied coupon code decide which
 * fields each request carries. Every coupon change re-runs the quote.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class CommitActionBuyActivity extends CommitOrderActivity {

	View selfLayout1;
	private View selfLayout2;
	View selfLayout3;
	CheckBox selfCheckBox;
	EditText nameEdit;
	EditText phoneEdit;

	private EditText invitationEdit;
	boolean invitationRequired = false;

	private String appliedCouponCode;
	ChooseDeliveryAddressResponse addressResponse;
	
	/**
	 * Binds the pickup name and phone fields and their layouts, and hooks the pickup checkbox to
	 * SelfTakeToggleListener; selfCheckBox must be bound before either request is built, since
	 * both read it.
	 */
	private void initTopBar() {
		AppLogger.getInstance().d("=================================tag: " + "CommitActionBuyActivity");
		selfLayout1 = findViewById(R.id.self_layout01);
		selfLayout2 = findViewById(R.id.self_layout02);
		selfLayout3 = findViewById(R.id.self_layout03);
		nameEdit = (EditText) findViewById(R.id.name_self_et);
		phoneEdit = (EditText) findViewById(R.id.phone_self_et);

		selfCheckBox = (CheckBox) findViewById(R.id.self_checkbox);
		selfCheckBox.setOnCheckedChangeListener(new SelfTakeToggleListener(this));
	}

	@Override
	protected void initCoupons() {
		initTopBar();
		// With a store id, the address list becomes selectable and a four-character invitation
		// field is shown; without one, the invitation layout is hidden and invitationEdit is never
		// assigned, which is why onSubmitOrder checks it for null.
		if (orderInfo.getStoreId() != null) {
			addressSelectable = true;
			super.initCoupons();
			findViewById(R.id.invitation_layout).setVisibility(View.VISIBLE);
			invitationEdit = (EditText) findViewById(R.id.invitation_code);
			invitationEdit.addTextChangedListener(new ActionBuyCodeWatcher(this));
			AppUtils.setLengthInputFilter(this, invitationEdit, 4, getResources().getString(R.string.invitation_text01));
		} else {
			super.initCoupons();
			findViewById(R.id.invitation_layout).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onAddressChanged() {
		super.onAddressChanged();
		
		// Builds a quote request for the first item of the first order group; get(0) throws if
		// that group or its goods list is empty.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "placeOrder.storeFindOrderPrice");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("activityId", "" + orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getActivityId());
		params.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
		params.put("indexCode", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
		// Self pickup sends address type 103 with receiveId -1; delivery sends type 100 and the
		// selected address id, and leaves receiveId out entirely when the address list is empty.
		if (selfCheckBox.isChecked()) {
			params.put("addressType", "103");
			params.put("receiveId", "-1");
		} else {
			params.put("addressType", "100");
			if (receiveAddressResponse.getReceiveAddressList() != null && 
					receiveAddressResponse.getReceiveAddressList().size() != 0) {
				params.put("receiveId", "" + receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId());
			}
		}

		// The code is sent trimmed but otherwise as typed, without the four-character check
		// applied at submit time.
		if (invitationRequired) {
			params.put("invitationCode", invitationEdit.getText().toString().trim());
		}
		
		if (couponApplied && appliedCouponCode != null) {
			params.put("couponCode", appliedCouponCode);
		}
		
		HttpClient2.post(AppConfig.API_ROUTER_URL, params, 
				new ActionBuyDeliveryCallback(this, ChooseDeliveryAddressResponse.class));
	}

	/**
	 * Only the length is checked: "1234" passes, while "123" or "12345" fail, and a failing code
	 * is simply left out of the saved order.
	 */
	private boolean isValidInvitationCode(String key) {
		return key.length() == 4;
	}
	
	@Override
	public void submitOrder() {
		// Pickup orders skip super.submitOrder and go straight to onSubmitOrder; delivery orders
		// take the base path.
		if (selfCheckBox.isChecked()) {
			onSubmitOrder();
		} else {
			super.submitOrder();
		}
	}
	
	@Override
	protected void onSubmitOrder() {
		super.onSubmitOrder();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "placeOrder.storeSaveOrder");
		map.put("clientVersion", "new");
		// The store id and a valid invitation code are sent only when a store id exists; storeId
		// is put again below unconditionally, so that key is present even when the id is null.
		if (orderInfo.getStoreId() != null) {
			map.put("storeId", orderInfo.getStoreId());
			if (invitationEdit != null && isValidInvitationCode(invitationEdit.getText().toString().trim())) {
				map.put("invitationCode", invitationEdit.getText().toString().trim());
			}
		}
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("activityId", "" + orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getActivityId());
		map.put("buyNum", orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
		map.put("indexCode", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
		map.put("remark", AppUtils.urlEncode(orderInfo.getOrderInfo().get(0).getRemark()));
		map.put("storeId", orderInfo.getStoreId());
		// Invoice fields are sent only when a receipt is requested: a personal title maps to type
		// 100, and any other title maps to 101 with the workplace name as invoiceTitle.
		if (orderInfo.getmReceipt() != null && orderInfo.getmReceipt().isNeedReceipt()) {
			if (orderInfo.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT) {
				map.put("invoiceType", "100");
			} else {
				map.put("invoiceType", "101");
				map.put("invoiceTitle", this.orderInfo.getmReceipt().getWorkPlaceName());
			}
		}
		// The pickup name and phone are optional and sent only when non-blank; the address fields
		// are then fixed to receiveId -1 and type 103.
		if (selfCheckBox.isChecked()) {
			if (!nameEdit.getText().toString().trim().isEmpty()) {
				map.put("agentReceiver", nameEdit.getText().toString().trim());
			}
			if (!phoneEdit.getText().toString().trim().isEmpty()) {
				map.put("recMobile", phoneEdit.getText().toString().trim());
			}
			map.put("receiveId", "-1");
			map.put("addressType", "103");
		} else {
			if (receiveAddressResponse != null && 
					receiveAddressResponse.getReceiveAddressList() != null && 
					receiveAddressResponse.getReceiveAddressList().size() != 0) {
				map.put("receiveId", "" + receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId());
				map.put("addressType", "100");
			} else {
				// Delivery with no saved address stops here with a toast, and no request is sent.
				AppUtils.showToast(this, getResources().getString(R.string.commit_order_text05));
				return;
			}
		}
		
		if (couponApplied && appliedCouponCode != null) {
			map.put("couponCode", appliedCouponCode);
		}
		
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new ActionBuySubmitCallback(this, GoodsSubmitReponse.class));
		
	}

	@Override
	protected void onCouponCodeSet(String couponCode) {
		super.onCouponCodeSet(couponCode);
		// The code is stored before re-quoting, so the new quote request carries it whenever
		// couponApplied is set.
		this.appliedCouponCode = couponCode;
		onAddressChanged();
	}

	@Override
	protected void removeCoupon() {
		super.removeCoupon();
		// The code is cleared before re-quoting, so the fresh quote request omits couponCode.
		appliedCouponCode = null;
		onAddressChanged();
	}
}
