/*
 * Drives the order-confirmation screen for an auction item. A horizontal pager shows one page per
 * saved delivery address, and the arrow buttons and page swipes share currentIndex. Choosing a
 * page requests the auction price for that address, and the response fills the order summary.
 * Adding, editing, deleting or making an address the default goes through another screen or a
 * signed request, after which the list is fetched again. Submitting posts the chosen address, a
 * fixed quantity of one and any remark to the auction order endpoint.
 */
package cn.zalravia.mobile.activity.auction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.address.AddAddressActivity;
import cn.zalravia.mobile.activity.address.EditAddressActivity;
import cn.zalravia.mobile.adapter.AddressViewPageAdapter;
import cn.zalravia.mobile.common.AddAddressResponse;
import cn.zalravia.mobile.common.AddressDetail;
import cn.zalravia.mobile.common.ChooseDeliveryAddressResponse;
import cn.zalravia.mobile.common.FindReceiveAddressResponse;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;
import cn.zalravia.mobile.view.MyTextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionCommitOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager addressViewPager;
	private ImageButton selectLeftButton;
	private ImageButton selectRightButton;
	private EditText remarkEdit;

	/**
	 * Holds the address list that the arrows, the price request and the submit request index with
	 * currentIndex, so it must be filled before any of them run.
	 */
	protected FindReceiveAddressResponse receiveAddressResponse;
	/**
	 * Reused across reloads: showAddresses clears it and refills it, then hands it to the adapter.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private AddressViewPageAdapter addressPageAdapter;
	/**
	 * Index of the shown page, kept in step with the pager by onPageSelected and the arrow clicks.
	 */
	protected int currentIndex = 0;
	String seckillToken;

	private String activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry even though the screen has a remark field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		activityId = getIntent().getStringExtra("activityId");
		// The layout must be set before initTopHead and initViews look up views, and the address
		// request starts last so the views exist when results are shown.
		setContentView(R.layout.activity_auction_commit_order_layout);
		initTopHead();
		initViews();
		loadReceiveAddresses();
	}

	private void initTopHead() {
		ImageView leftImageButton = (ImageView) findViewById(R.id.top_head_left_imageView);
		leftImageButton.setImageResource(R.drawable.back_button);
		leftImageButton.setVisibility(View.VISIBLE);
		leftImageButton.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.top_head_middle_textView);
		titleText.setText(R.string.commit_order_title);
		titleText.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		addressViewPager = (ViewPager) findViewById(R.id.address_viewpage);
		addressViewPager.setFocusableInTouchMode(true);
		// Gives initial focus to the pager rather than to the remark field.
		addressViewPager.requestFocus();
		int width = getPageWidth();
		// The pager height is a third of the screen width, so on a 1080-pixel-wide screen the
		// address pages are 360 pixels tall.
		RelativeLayout.LayoutParams layoutParm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width);
		addressViewPager.setLayoutParams(layoutParm);
		selectLeftButton = (ImageButton) findViewById(R.id.address_select_left);
		selectRightButton = (ImageButton) findViewById(R.id.address_select_right);
		selectLeftButton.setOnClickListener(this);
		selectRightButton.setOnClickListener(this);

		remarkEdit = (EditText) findViewById(R.id.goods_list_remark);
		findViewById(R.id.auction_submit_goods).setOnClickListener(this);
	}

	public int getPageWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels * 1 / 3;
	}

	protected void loadReceiveAddresses() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "receiveAddress.findReceiveAddressListByUserId");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new AddressListCallback(this, FindReceiveAddressResponse.class));
	}

	/**
	 * Builds one page per address, or a single placeholder page when the list is null or empty.
	 */
	void showAddresses(List<AddressDetail> addresses) {
		pageViews.clear();
		if (addresses == null || addresses.size() == 0) {
			View view = getLayoutInflater().inflate(R.layout.item_commit_order_user_no_adress_layout, null);
			ImageButton addAdress = (ImageButton) view.findViewById(R.id.no_adress_add_adress);
			addAdress.setOnClickListener(this);
			pageViews.add(view);
			selectLeftButton.setVisibility(View.GONE);
			selectRightButton.setVisibility(View.GONE);
			// With no address there is nothing to order against, so submit is disabled until
			// onActivityResult re-enables it after an add.
			findViewById(R.id.auction_submit_goods).setEnabled(false);
		} else {
			for (int i = 0; i < addresses.size(); i++) {
				// An isDefault of 100 marks the default address. The last match wins, so for flags
				// [0, 100, 0] the pager opens on index 1. With no match, currentIndex keeps its
				// previous value.
				if (addresses.get(i).getIsDefault() == 100) {
					currentIndex = i;
				}
				pageViews.add(createAddressView(addresses.get(i)));
			}
			updateArrowVisibility();
		}

		// The adapter and page listener are attached only once, and later loads only swap its
		// views.
		if (addressPageAdapter == null) {
			addressPageAdapter = new AddressViewPageAdapter();
			addressViewPager.setAdapter(addressPageAdapter);
			addressViewPager.setOnPageChangeListener(this);
		}
		addressPageAdapter.replaceViews(pageViews);
		addressPageAdapter.notifyDataSetChanged();
		addressViewPager.setCurrentItem(currentIndex);
	}

	private void updateArrowVisibility() {
		// Hides the left arrow on the first page and the right arrow on the last. For three
		// addresses, index 2 hides only the right arrow, and with one address both are hidden.
		if (currentIndex == 0) {
			selectLeftButton.setVisibility(View.GONE);
		} else {
			selectLeftButton.setVisibility(View.VISIBLE);
		}

		// Measures against receiveAddressResponse rather than the list passed to showAddresses.
		if (currentIndex == receiveAddressResponse.getReceiveAddressList().size() - 1) {
			selectRightButton.setVisibility(View.GONE);
		} else {
			selectRightButton.setVisibility(View.VISIBLE);
		}
	}

	private View createAddressView(AddressDetail address) {
		View view = getLayoutInflater().inflate(R.layout.item_commit_order_user_adress_layout, null);
		((TextView) view.findViewById(R.id.name)).setText("收货人：" + address.getReceiverName());
		((TextView) view.findViewById(R.id.phone_num)).setText(address.getMobile());
		((TextView) view.findViewById(R.id.address)).setText(address.getCityName() + address.getAddress());
		((TextView) view.findViewById(R.id.address)).setLines(2);
		((MyTextView) view.findViewById(R.id.mytextview)).setText(address.getTag());
		((MyTextView) view.findViewById(R.id.mytextview)).setOnClickListener(this);
		ImageButton defaultIcon = (ImageButton) view.findViewById(R.id.address_default);
		defaultIcon.setOnClickListener(this);
		if (address.getIsDefault() == 100) {
			defaultIcon.setBackgroundResource(R.drawable.default_adress_icon);
		} else {
			defaultIcon.setBackgroundResource(R.drawable.default_address_set_icon);
		}
		ImageButton addIcon = (ImageButton) view.findViewById(R.id.address_add);
		addIcon.setOnClickListener(this);
		ImageButton edit = (ImageButton) view.findViewById(R.id.address_edit);
		edit.setOnClickListener(this);
		// The edit and delete buttons carry their address as a tag, while onClick reads the
		// address through currentIndex.
		edit.setTag(address);

		ImageButton delet = (ImageButton) view.findViewById(R.id.address_delet);
		delet.setOnClickListener(this);
		delet.setTag(address);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auction_submit_goods:
			submitOrder();
			break;
		case R.id.top_head_left_imageView:
			finish();
			break;
		// Moves one page back. setCurrentItem also fires onPageSelected when the page changes,
		// which sets the arrows again and reloads the price.
		case R.id.address_select_left: {
			if (currentIndex != 0) {
				currentIndex -= 1;
				addressViewPager.setCurrentItem(currentIndex);
				if (currentIndex == 0) {
					selectLeftButton.setVisibility(View.GONE);
				} else {
					selectLeftButton.setVisibility(View.VISIBLE);
				}
			}
		}
			break;
		case R.id.address_select_right: {
			// Moves one page forward, stopping at the last address in receiveAddressResponse.
			if (currentIndex != receiveAddressResponse.getReceiveAddressList().size() - 1) {
				currentIndex += 1;
				addressViewPager.setCurrentItem(currentIndex);
				if (currentIndex == receiveAddressResponse.getReceiveAddressList().size() - 1) {
					selectRightButton.setVisibility(View.GONE);
				} else {
					selectRightButton.setVisibility(View.VISIBLE);
				}
			}
		}
			break;
		case R.id.address_default: {
			// Already the default, so no request is sent.
			if(receiveAddressResponse.getReceiveAddressList().get(currentIndex).getIsDefault()==100){
		   return;
	       }
	     setDefaultAddress(receiveAddressResponse.getReceiveAddressList().get(currentIndex).getId());
		}
			break;
		case R.id.address_add: {
			Intent addAdressIntent = new Intent(this, AddAddressActivity.class);
			// Request code 2 marks an add, and onActivityResult handles it the same way as an
			// edit.
			startActivityForResult(addAdressIntent, 2);
		}
			break;
		case R.id.address_edit:
			// Edits the address on the current page, passing it as an extra under
			// "address_detail".
			AddressDetail current = receiveAddressResponse.getReceiveAddressList().get(currentIndex);
			Intent addAdressIntent = new Intent(this, EditAddressActivity.class);
			addAdressIntent.putExtra("address_detail", current);
			startActivityForResult(addAdressIntent, 3);
			break;
		case R.id.address_delet:{
			showDeleteConfirm();
		}
			break;
		case R.id.no_adress_add_adress:
			Intent addAdressItent = new Intent(this, AddAddressActivity.class);
			startActivityForResult(addAdressItent, 2);
		default:
			break;
		}
	}

	private void showDeleteConfirm() {
        // The negative button only dismisses the dialog, and the positive one is handled by
        // AddressDeleteConfirmListener.
        ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage("确认要删除改地址吗？");
		dialog.setNegativeButton(new DialogDismissListener(this, dialog));
		dialog.setPositiveButton(new AddressDeleteConfirmListener(this, dialog));
		dialog.show();
	}
	
      
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Each page change, whether swiped or set by code, updates the arrows and fetches the
		// price for the newly selected address.
		currentIndex = arg0;
		updateArrowVisibility();
		loadAuctionPrice();
	}

	/**
	 * Delete and set-default share submitRequest, so both show the loading indicator and are
	 * answered by AddressChangeCallback.
	 */
	void deleteAddress(int id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "receiveAddress.deleteReceiveAddressById");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("id", "" + id);
		submitRequest(params);
	}

	private void setDefaultAddress(int id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "receiveAddress.updateReceiveAddressDefault");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("id", "" + id);
		submitRequest(params);
	}

	/**
	 * Parses the reply as AddAddressResponse for both the delete and set-default requests.
	 */
	private void submitRequest(Map<String, String> params) {
		showLoading();
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new AddressChangeCallback(this, AddAddressResponse.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
		case 3: {
			// Only result code 8 from the add or edit screen reloads the list. It also turns
			// submit back on, since at least one address may now exist.
			if (resultCode == 8) {
				loadReceiveAddresses();
				findViewById(R.id.auction_submit_goods).setEnabled(true);
			}
			break;
		}
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Fills the order summary from the price response: the image URL gets the "_80x80" suffix, and
	 * the amounts go through formatYuanPrice.
	 */
	void showOrderInfo(ChooseDeliveryAddressResponse deliveryAddressResponse) {
		ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + deliveryAddressResponse.getGoodsImagePath() + "_80x80",
				((ImageView) findViewById(R.id.commit_order_item_image)), AppUtils.bigImageOptions);
		((TextView) findViewById(R.id.commit_order_item_name)).setText(deliveryAddressResponse.getActivityName());
		findViewById(R.id.child_mark_layout).setVisibility(View.VISIBLE);
		TextView freightText = (TextView) findViewById(R.id.goods_list_freight);
		freightText.setText("快递 " + AppUtils.formatYuanPrice(deliveryAddressResponse.getFreight()) + "元");
		TextView allPrice = (TextView) findViewById(R.id.goods_total_price);
		allPrice.setText("合计 " + AppUtils.formatYuanPrice(deliveryAddressResponse.getGoodsSumPrice()) + "元");
		TextView payPrice = (TextView) findViewById(R.id.auction_pay_price);
		payPrice.setText("应付: " + AppUtils.formatYuanPrice(deliveryAddressResponse.getPayPrice()));
	}

	/**
	 * Needs a non-empty address list with currentIndex in range, because it reads the selected
	 * address id directly. The quantity is always one.
	 */
	final void loadAuctionPrice() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "placeOrder.findAuctionOrderPrice");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("activityId", activityId);
		params.put("receiveId", "" + receiveAddressResponse.getReceiveAddressList().get(currentIndex).getId());
		params.put("buyNum", "1");
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new ChooseAddressCallback(this, ChooseDeliveryAddressResponse.class));
	}

	private void submitOrder() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "placeOrder.saveAuctionOrder");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("activityId", activityId);
		params.put("receiveId", "" + receiveAddressResponse.getReceiveAddressList().get(currentIndex).getId());
		params.put("buyNum", "1");
		// seckillToken is sent as this activity holds it, and nothing shown here assigns it.
		params.put("seckillToken", seckillToken);
		// The remark is trimmed and sent only when something remains, so input of only spaces adds
		// no remark parameter.
		if (!TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
			params.put("remark", remarkEdit.getText().toString().trim());
		}
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new SubmitOrderCallback(this, GoodsSubmitReponse.class));
	}
}
