/*
 * Runs a self-pickup checkout for one activity item: it reads the order passed in the intent,
 * lists pickup points, quotes the price, loads usable coupons and saves the order. It works on its
 * own orderInfo2, which onCreate marks as a pickup order, and it overrides onAddressChanged and
 * loadReceiveAddresses so the quote uses fixed pickup values rather than a delivery address.
 * Coupon choices arrive through onActivityResult from UseCouponsActivity and pass through
 * onCouponCodeSet or removeCoupon, each of which triggers a fresh price quote. Submitting
 * validates the phone and pickup point before saveSelfPickupOrder posts the order.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.adapter.SelfAddressAdapter;
import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.CommitSelfFindPriceResponse;
import cn.zalravia.mobile.common.Coupon;
import cn.zalravia.mobile.common.FindCouponsResponse;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.UseCouponResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.FreeExpandableListView;
import cn.zalravia.mobile.view.ListViewMessure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitActionSelfActivity extends CommitOrderActivity implements View.OnClickListener {

	/**
	 * Holds the order read from the "extra_obj" intent extra; every request in this class reads
	 * the first item of its first group.
	 */
	protected OrderInfoCommit orderInfo2;
	List<CommitSelfFindPriceResponse.SelfAdress> mentionList;

	private ListViewMessure addressListView;
	SelfAddressAdapter addressAdapter;
	/**
	 * The chosen pickup point; checkSubmitInput requires it, and saveSelfPickupOrder sends its
	 * address.
	 */
	protected CommitSelfFindPriceResponse.SelfAdress selectedAddress;

	protected TextView payPriceView;
	protected TextView couponPriceView;
	protected EditText phoneEdit;
	/**
	 * A base discount that is added to the coupon amount when the total discount is shown; it
	 * starts at zero.
	 */
	protected float baseMoney = 0.0F;
	private FreeExpandableListView goodsListView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.getInstance().d("================" + "CommitActionSelfActivity");
		setContentView(R.layout.activity_commit_order_self);
		initTitleBar();
		// The extra must be present, because orderInfo2 is dereferenced on the next line and then
		// read by initSelfPickupViews and showGoodsList.
		orderInfo2 = (OrderInfoCommit) getIntent().getSerializableExtra("extra_obj");
		orderInfo2.setMention(true);
		initSelfPickupViews();
		showGoodsList();
		// The price quote and the coupon list are both requested right away, and each call shows
		// its own loading indicator.
		onAddressChanged();
		loadCouponList();
	}

	private void initTitleBar() {
		ImageView leftTitle = (ImageView) findViewById(R.id.top_head_left_imageView);
		leftTitle.setImageResource(R.drawable.back_button);
		leftTitle.setVisibility(View.VISIBLE);
		leftTitle.setOnClickListener(this);

		TextView titleText = (TextView) findViewById(R.id.top_head_middle_textView);
		titleText.setText(R.string.commit_order_title);
		titleText.setVisibility(View.VISIBLE);
	}

	/**
	 * The address adapter is filled from the order's mention list only when that list is non-null;
	 * otherwise it stays empty and no pickup point can be chosen from it.
	 */
	protected void initSelfPickupViews() {
		phoneEdit = (EditText) findViewById(R.id.commit_self_phone_et);
		payPriceView = (TextView) findViewById(R.id.pay_price);
		// couponMoneyText is an inherited field, bound here to this layout's view.
		couponMoneyText = (TextView) findViewById(R.id.coupon_money);

		Button submitButton = (Button) findViewById(R.id.submit_goods);
		submitButton.setOnClickListener(this);
		submitButton.setText(getResources().getString(R.string.commit_order_text02));

		addressListView = (ListViewMessure) findViewById(R.id.commit_self_address_list);
		addressListView.setOnItemClickListener(new SelfAddressItemClickListener2(this));
		goodsListView2 = (FreeExpandableListView) findViewById(R.id.commit_self_goods_list);
		addressAdapter = new SelfAddressAdapter(this, new SelfAddressSelectListener2(this));
		addressListView.setAdapter(addressAdapter);
		if (orderInfo2.getMentionList() != null) {
			mentionList = orderInfo2.getMentionList();
			addressAdapter.setAddresses(mentionList);
			addressAdapter.notifyDataSetChanged();
		}

		invitationEdit = (EditText) findViewById(R.id.invitation_code);
		invitationEdit.addTextChangedListener(new SelfCodeWatcher(this));
		// Input is capped at four characters, and the filter's message asks for a four-digit staff
		// invitation code.
		AppUtils.setLengthInputFilter(this, invitationEdit, 4, "请输入四位店员邀请码");

		couponRemoveButton = (Button) findViewById(R.id.coupons_remove);
		couponRemoveButton.setOnClickListener(this);

		findViewById(R.id.coupons_title_layout).setOnClickListener(this);
		couponNumView = (TextView) findViewById(R.id.coupons_num);
		couponNumView.setVisibility(View.GONE);
		
		couponPriceView = (TextView) findViewById(R.id.coupons_price);
	}

	/**
	 * Creates one group per order group in orderInfo2 and expands all of them, so the goods show
	 * without tapping.
	 */
	private void showGoodsList() {
		OrderExpandableAdapter orderExpandableAdapter = new OrderExpandableAdapter(this, orderInfo2, 2);
		goodsListView2.setAdapter(orderExpandableAdapter);
		AppUtils.expandAllGroups(orderInfo2.getOrderInfo().size(), goodsListView2);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_head_left_imageView:
			finish();
			break;
		case R.id.submit_goods:
			// Nothing is sent unless checkSubmitInput passes.
			if (checkSubmitInput()) {
				saveSelfPickupOrder();
			}
			break;
		case R.id.coupons_title_layout:
			// Request code 6 is what onActivityResult matches when reading the chosen coupon back.
			Intent intent = new Intent(this, UseCouponsActivity.class);
			intent.putExtra("mOrderInfoCommit", orderInfo2);
			startActivityForResult(intent, 6);
			break;
		case R.id.coupons_remove:
			removeCoupon();
			break;
		default:
			break;
		}
	}

	String seckillToken;
	protected TextView couponNumView;
	private Button couponRemoveButton;
	
	/**
	 * Checks the trimmed phone first and then the pickup point, showing a toast and returning
	 * false at the first gap; a phone made only of spaces counts as empty.
	 */
	private boolean checkSubmitInput() {
		if (phoneEdit.getText().toString().trim().equals("")) {
			AppUtils.showToast(this, "手机号码不能为空！");
			return false;
		} else if (selectedAddress == null) {
			AppUtils.showToast(this, "请选择自提地址！");
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 6, result 13 carries a full UseCouponResponse and result 14 carries only a
		// Coupon; any other result code is ignored, and other request codes go to the base class.
		if (requestCode == 6) {
			if (resultCode == 13) {
				UseCouponResponse mUseCouponResponse = (UseCouponResponse) data
						.getSerializableExtra("useCouponResponse");
				couponApplied = true;
				couponRemoveButton.setVisibility(View.VISIBLE);
				// Sets the inherited couponCode field and shows the server's pay price;
				// appliedCouponCode, which this class's requests read, is set only through
				// onCouponCodeSet, as in the result 14 branch.
				couponCode = mUseCouponResponse.getCouponCode();
				// Float.valueOf throws NumberFormatException for a non-numeric amount; with
				// baseMoney 0 and couponMoney 5.5, the shown total is 0 + 5.5 = 5.5, formatted by
				// formatPriceDouble.
				couponMoney = Float.valueOf(mUseCouponResponse.getCouponMoney());
				couponMoneyText.setText("(优惠总金额： " + AppUtils.formatPriceDouble(baseMoney+couponMoney) + ")");
				payPriceView.setText("应付金额：¥" + mUseCouponResponse.getPayPrice());
				couponPriceView.setText("¥" + mUseCouponResponse.getCoupon().getCouponMoneyStr());
				couponPriceView.setTextColor(getResources().getColor(R.color.text_red));
			} else if (resultCode == 14) {
				couponApplied = true;
				couponRemoveButton.setVisibility(View.VISIBLE);
				Coupon coupon = (Coupon) data.getSerializableExtra("coupon");
				couponPriceView.setText("¥" + coupon.getCouponMoneyStr());
				couponPriceView.setTextColor(getResources().getColor(R.color.text_red));
				// The code goes through onCouponCodeSet, which stores it and requests the price
				// quote again.
				onCouponCodeSet(coupon.getCouponCode());
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * An empty override, so the base address loading does nothing here and no saved delivery
	 * addresses are fetched.
	 */
	@Override
	protected void loadReceiveAddresses() {
	}

	@Override
	public void loadCouponList() {
		// Requests the coupons usable for this activity item; indexCode is included only for a
		// non-empty sku code and, unlike in the other requests, is not URL-encoded.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "coupon.findActivityCouponList");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("usePlatForm", "2");
		map.put("activityId", "" + orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getActivityId());
		map.put("activityType", "11");
		map.put("source", "102");
		if (!orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode().equals("")) {
			map.put("indexCode", orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode());
		}

		// onCreate marks orderInfo2 as a pickup order, so the first branch is taken from there;
		// the other branch would need a loaded delivery address list and a valid
		// selectedAddressIndex.
		if (orderInfo2.isMention()) {
			map.put("addressType", "102");
			map.put("receiveId", "99999");
		} else {
			map.put("addressType", "102");
			map.put("receiveId", "" + receiveAddressResponse.getReceiveAddressList().get(selectedAddressIndex).getId());
		}
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new FindCouponsCallback(this, FindCouponsResponse.class));
	}

	@Override
	protected void onAddressChanged() {
		// Builds a price quote with fixed pickup values, address type 102 and receiveId -21; it
		// does not call super.onAddressChanged.
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "placeOrder.storeFindOrderPrice");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("activityId", "" + orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getActivityId());
		map.put("buyNum", orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
		map.put("indexCode", AppUtils.urlEncode(orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
		map.put("addressType", "102");
		map.put("receiveId", "-21");
		
		// The code is sent trimmed but otherwise as typed, without the four-character check used
		// at save time.
		if (invitationRequired) {
			map.put("invitationCode", invitationEdit.getText().toString().trim());
		}
		
		if (couponApplied && appliedCouponCode != null) {
			map.put("couponCode", appliedCouponCode);
		}
		
		showLoading();
		// The quote reply goes to CommitBuyGiftsSelfPriceCallback, parsed as
		// ChooseDeliveryAddressResponse.
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new CommitBuyGiftsSelfPriceCallback(this, ChooseDeliveryAddressResponse.class));

	}
	
	private String appliedCouponCode;
	
	/**
	 * Requires exactly four characters: "0815" passes, while "081" fails and is left out of the
	 * saved order.
	 */
	private boolean isValidInvitationCode(String key) {
		return key.length() == 4;
	}

	private EditText invitationEdit;
	boolean invitationRequired = false;

	/**
	 * Builds the storeSaveOrder request and expects checkSubmitInput to have passed, because
	 * selectedAddress is dereferenced below without a check.
	 */
	protected void saveSelfPickupOrder() {

		Map<String, String> map = new HashMap<String, String>();

		if (orderInfo2.getStoreId() != null) {
			map.put("storeId", orderInfo2.getStoreId());
			if (invitationEdit != null && isValidInvitationCode(invitationEdit.getText().toString().trim())) {
				map.put("invitationCode", invitationEdit.getText().toString().trim());
			}
		}

		map.put("method", "placeOrder.storeSaveOrder");
		map.put("clientVersion", "new");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("activityId", "" + orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getActivityId());
		map.put("buyNum", orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
		map.put("indexCode", AppUtils.urlEncode(orderInfo2.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
		// receiveId is fixed at "01" for pickup orders.
		map.put("receiveId", "01");
		map.put("remark", AppUtils.urlEncode(orderInfo2.getOrderInfo().get(0).getRemark()));
		// seckillToken is put as is, so a null token is stored as a null value.
		map.put("seckillToken", seckillToken);
		// storeId is put again unconditionally, so the key exists even when the order has no store
		// id.
		map.put("storeId", orderInfo2.getStoreId());

		// Uses the same invoice mapping as the other checkouts: a personal title is type 100, and
		// any other title is 101 with the workplace name.
		if (orderInfo2.getmReceipt() != null && orderInfo2.getmReceipt().isNeedReceipt()) {
			if (orderInfo2.getmReceipt().getReceiptTitle() == OrderInfoCommit.Receipt.PERSONAL_RECEIPT) {
				map.put("invoiceType", "100");
			} else {
				map.put("invoiceType", "101");
				map.put("invoiceTitle", this.orderInfo2.getmReceipt().getWorkPlaceName());
			}
		}

		// 自提时传到后台的部分
		map.put("addressType", "102");
		// The pickup address is URL-encoded, while the phone is sent trimmed and checked only for
		// being non-empty.
		map.put("mention", AppUtils.urlEncode(selectedAddress.getAddress()));
		map.put("recMobile", phoneEdit.getText().toString().trim());

		if (couponApplied && appliedCouponCode != null) {
			map.put("couponCode", appliedCouponCode);
		}
		
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new CommitActionSelfCallback(this, GoodsSubmitReponse.class));
	}

	@Override
	protected void onCouponCodeSet(String couponCode) {
		super.onCouponCodeSet(couponCode);
		// The code is stored before the re-quote, so that request carries couponCode.
		this.appliedCouponCode = couponCode;
		onAddressChanged();
	}

	@Override
	protected void removeCoupon() {
		super.removeCoupon();
		// The code is cleared before the re-quote, so that request omits couponCode.
		appliedCouponCode = null;
		onAddressChanged();
	}
}
