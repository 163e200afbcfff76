/*
 * Builds and submits a self-pickup (mention) buy-now order. onCreate takes the OrderInfoCommit
 * from the Intent, marks it for pickup, wires the views, then requests the price and the coupon
 * list. Price lookups go through onAddressChanged, which runs again whenever a coupon is set or
 * removed, so the quote follows the current appliedCouponCode. Submit checks the phone and the
 * pickup point before posting the save request. Coupons are picked in UseCouponsActivity and come
 * back through onActivityResult under request code 6.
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
import cn.zalravia.mobile.common.CommitSelfFindPriceResponse;
import cn.zalravia.mobile.common.Coupon;
import cn.zalravia.mobile.common.FindCouponsResponse;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.SendGoodInfo;
import cn.zalravia.mobile.common.UseCouponResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.FreeExpandableListView;
import cn.zalravia.mobile.view.ListViewMessure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitOrderSelfActivity extends CommitOrderActivity implements View.OnClickListener{
	
	FreeExpandableListView goodsListView3;
	private EditText invitationCodeEdit;
	/**
	 * Coupon code sent with the price and save requests. It is set from result 13 or by
	 * onCouponCodeSet, and cleared by removeCoupon.
	 */
	private String appliedCouponCode;
	/**
	 * 应付金额
	 */
	TextView payPriceText2;
	/**
	 * Starts at 0 and is added to couponMoney for the discount total label in result 13.
	 */
	protected float goodsTotal = 0;
	/**
	 * 订单信息
	 */
	protected OrderInfoCommit orderInfo3;
	private ListViewMessure addressListView;
	SelfAddressAdapter addressAdapter;
	TextView couponNumText;
	EditText phoneEdit;
	private TextView couponPriceText;
	/**
	 * 移除优惠券按钮
	 */
	private Button removeCouponButton;
	/**
	 * Starts false; when true, the invitation code is added to price requests.
	 */
	boolean invitationRequired = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.getInstance().d("================CommitOrderSelfActivity");
		setContentView(R.layout.activity_commit_order_self);
		initTitleBar();
		// The Intent must carry the order under "extra_obj", because it is dereferenced on the
		// next line.
		orderInfo3 = (OrderInfoCommit) getIntent().getSerializableExtra("extra_obj");

        // The pickup flag travels with orderInfo3, which is also handed to the coupon screen.
        orderInfo3.setMention(true);
		initSelfPickupViews();
		// The first price quote and coupon preview are requested only once the views are set up.
		onAddressChanged();
		loadCouponList();
	}

	/**
	 * 初始化顶部标题栏
	 */
	private void initTitleBar() {
		ImageView headLeftImageView = (ImageView) findViewById(R.id.top_head_left_imageView);
		headLeftImageView.setImageResource(R.drawable.back_button);
		headLeftImageView.setVisibility(View.VISIBLE);
		headLeftImageView.setOnClickListener(this);
		TextView middleText = (TextView) findViewById(R.id.top_head_middle_textView);
		middleText.setText(R.string.commit_order_title);
		middleText.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化页面控件
	 */
	protected void initSelfPickupViews() {
		payPriceText2 = (TextView) findViewById(R.id.pay_price);

		couponMoneyText = (TextView) findViewById(R.id.coupon_money);
		findViewById(R.id.submit_goods).setOnClickListener(this);
		TextView submitBtn = (TextView) findViewById(R.id.submit_goods);
		submitBtn.setText(getResources().getString(R.string.commit_order_text02));
		addressListView = (ListViewMessure)findViewById(R.id.commit_self_address_list);
		addressListView.setOnItemClickListener(new SelfAddressItemClickListener(this));
		phoneEdit = (EditText) findViewById(R.id.commit_self_phone_et);

		// Without a store there is no invitation field, so invitationCodeEdit stays null, which
		// saveSelfPickupOrder checks for. The coupon row is shown in both cases.
		if (orderInfo3.getStoreId() == null) {
			// 隐藏邀请码
			findViewById(R.id.invitation_layout).setVisibility(View.GONE);
			findViewById(R.id.self_coupons_layout).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.invitation_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.self_coupons_layout).setVisibility(View.VISIBLE);
			
			invitationCodeEdit = (EditText) findViewById(R.id.invitation_code);
			invitationCodeEdit.addTextChangedListener(new VerifyCodeWatcher(this));
			// Input is capped at 4 characters, matching isValidInvitationCode.
			AppUtils.setLengthInputFilter(this, invitationCodeEdit, 4, "请输入四位店员邀请码");
		}
		
		goodsListView3 = (FreeExpandableListView) findViewById(R.id.commit_self_goods_list);
		addressAdapter = new SelfAddressAdapter(this, new SelfAddressSelectListener(this));
		addressListView.setAdapter(addressAdapter);
		removeCouponButton = (Button) findViewById(R.id.coupons_remove);
		removeCouponButton.setOnClickListener(this);
		findViewById(R.id.coupons_title_layout).setOnClickListener(this);
		couponNumText = (TextView) findViewById(R.id.coupons_num);
		couponNumText.setVisibility(View.GONE);
		couponPriceText = (TextView) findViewById(R.id.coupons_price);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_head_left_imageView:
				finish();
				break;
			case R.id.submit_goods:
				// Submit stops here if the phone is blank or no pickup point is chosen;
				// checkSubmitInput shows the toast.
				if (!checkSubmitInput())
					break;
				saveSelfPickupOrder();
				break;
			case R.id.coupons_title_layout:
				Intent intent = new Intent(this, UseCouponsActivity.class);
				intent.putExtra("mOrderInfoCommit", orderInfo3);
				// Request code 6 identifies the coupon screen's reply in onActivityResult.
				startActivityForResult(intent, 6);
				break;
			case R.id.coupons_remove:
				removeCouponButton.setVisibility(View.GONE);
				couponPriceText.setText("未使用");
				couponPriceText.setTextColor(this.getResources().getColor(R.color.gray));
				// The flag and amount are cleared before removeCoupon, so the price request it
				// triggers carries no couponCode.
				couponApplied = false;
				couponMoney = 0;
				removeCoupon();
				break;
		}
	}

	private boolean checkSubmitInput() {
		// Whitespace-only input counts as empty.
		if (phoneEdit.getText().toString().trim().equals("")) {
			AppUtils.showToast(this, "手机号码不能为空！");
			return false;
		}
		if (selectedAddress == null) {
			AppUtils.showToast(this, "请选择自提地址！");
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 6) {
			switch(resultCode) {
			// Result 13 returns a full coupon response, so the code, amount and pay price are
			// shown directly without a new price request.
			case 13:
				UseCouponResponse useCouponResponse = (UseCouponResponse) data.getSerializableExtra("useCouponResponse");
				couponApplied = true;
				removeCouponButton.setVisibility(View.VISIBLE);
				couponCode = appliedCouponCode = useCouponResponse.getCouponCode();
				// The amount arrives as text. For example "5.5" becomes 5.5f, and with goodsTotal
				// at 0 the label shows 5.5 as formatted by AppUtils.
				couponMoney = Float.valueOf(useCouponResponse.getCouponMoney());
				couponMoneyText.setText("(优惠总金额： " + AppUtils.formatPriceDouble(goodsTotal + couponMoney) + ")");
				payPriceText2.setText("应付金额：¥" + useCouponResponse.getPayPrice());
				couponPriceText.setText("¥" + useCouponResponse.getCoupon().getCouponMoneyStr());
				couponPriceText.setTextColor(this.getResources().getColor(R.color.text_red));
				break;
			// Result 14 returns only the chosen coupon; onCouponCodeSet stores its code and
			// fetches the new price.
			case 14:
				couponApplied = true;
				removeCouponButton.setVisibility(View.VISIBLE);
				Coupon mCoupon = (Coupon) data.getSerializableExtra("coupon");
				// 刷新优惠券Layout
				couponPriceText.setText("¥" + mCoupon.getCouponMoneyStr());
				couponPriceText.setTextColor(this.getResources().getColor(R.color.text_red));
				onCouponCodeSet(mCoupon.getCouponCode());
				break;
			default:
				break;
			}
		}else {
			// Other request codes are left to the parent.
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	}
	

	/**
	 * 拉取优惠券预览信息
	 */
	@Override
	public void loadCouponList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "coupon.findCouponList");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("usePlatForm", "2");
		// Coupons are requested with the pickup flag and platform value 2.
		map.put("isMention", "true");
		
		List<SendGoodInfo> sendGoodInfos = new ArrayList<SendGoodInfo>();
		// Unlike the price and save requests, this lists every goods item of every order group.
		for (OrderInfoCommit.Info info : orderInfo3.getOrderInfo()) {
			for (GoodsInfoCommit good : info.getGoodsList()) {
				SendGoodInfo tmp = new SendGoodInfo();
				tmp.setGoodsId(good.getGoodsId());
				tmp.setBuyNum(good.getBuyNum());
				tmp.setGoodsSpec(AppUtils.urlEncode(good.getSkuCode()));
				sendGoodInfos.add(tmp);
			}
		}
		
		// The list is sent as one JSON string built with the shared Gson instance.
		map.put("goodsListJson", HttpResponseCallback.gson.toJson(sendGoodInfos));
		
		HttpClient2.post(AppConfig.API_ROUTER_URL, map,
                new SelfCouponsCallback(this, FindCouponsResponse.class));
	}
	
	@Override
	protected void onAddressChanged() {
		// super.onAddressChanged is not called. Here this method serves as the price refresh,
		// posting the pickup price query with the current coupon.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "placeOrder.mentionFindOrderPrice");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("goodsId", orderInfo3.getOrderInfo().get(0).getGoodsList().get(0).getGoodsId());
		map.put("buyNum", orderInfo3.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
		map.put("goodsSpec", AppUtils.urlEncode(orderInfo3.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
		if (invitationRequired) {
			map.put("invitationCode", invitationCodeEdit.getText().toString().trim());
		}
		// The coupon is sent only when one is applied and its code is known.
		if (couponApplied && appliedCouponCode != null)
			map.put("couponCode", appliedCouponCode);
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new SelfFindPriceCallback(this, CommitSelfFindPriceResponse.class));
	}
	
	/**
	 * Pickup point chosen by the user; while it is null, checkSubmitInput blocks submit.
	 */
	CommitSelfFindPriceResponse.SelfAdress selectedAddress;
	List<CommitSelfFindPriceResponse.SelfAdress> selfAddressList;
	
	/**
	 * Lets the address list report a choice, either as a list index or as the address object.
	 */
	public interface AddressSelectedCallback{
		public void onIndexSelected(int index);
		public void onAddressSelected(CommitSelfFindPriceResponse.SelfAdress sa);
	}
	
	/**
	 * Only the length is checked, so "12ab" passes and "123" fails.
	 */
	private boolean isValidInvitationCode(String code) {
		if (code.length() == 4) {
			return true;
		}else {
			return false;
		}
	}
	
	protected void saveSelfPickupOrder() {
		Map<String, String> map = new HashMap<String, String>();
		// storeId and the invitation code are sent only for store orders. A code that is not
		// exactly 4 characters is left out rather than rejected.
		if (orderInfo3.getStoreId() != null) {
			map.put("storeId", orderInfo3.getStoreId());
			if (invitationCodeEdit != null && isValidInvitationCode(invitationCodeEdit.getText().toString().trim())) {
				map.put("invitationCode", invitationCodeEdit.getText().toString().trim());
			}
		}
		map.put("method", "placeOrder.mentionBuyNowSaveOrder");
		map.put("clientVersion", "new");
		map.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		map.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("goodsId", orderInfo3.getOrderInfo().get(0).getGoodsList().get(0).getGoodsId());
		map.put("buyNum", orderInfo3.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
		map.put("goodsSpec", AppUtils.urlEncode(orderInfo3.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
		// selectedAddress is non-null here because onClick ran checkSubmitInput first.
		map.put("mention", AppUtils.urlEncode(selectedAddress.getAddress()));
		map.put("recMobile", phoneEdit.getText().toString().trim());
		if (orderInfo3.getStoreId() != null) {
			map.put("storeId", orderInfo3.getStoreId());
		}
		if (couponApplied && appliedCouponCode != null)
			map.put("couponCode", appliedCouponCode);
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, map, new GoodsSubmitCallback(this, GoodsSubmitReponse.class));
	}

	@Override
	protected void onCouponCodeSet(String couponCode) {
		super.onCouponCodeSet(couponCode);
		// The code is saved before the refresh, so onAddressChanged sends the new code as long as
		// couponApplied is set.
		appliedCouponCode = couponCode;
		onAddressChanged();
	}
	
	@Override
	protected void removeCoupon() {
		super.removeCoupon();
		// The code is cleared before the refresh, so the next price quote is made without a
		// coupon.
		appliedCouponCode = null;
		onAddressChanged();
	}
}
