/*
 * Lets the user pick an address and submit an order for one sub-service passed in by the caller.
 * onCreate reads the SubService, serviceCode and serviceParams extras, builds the header, a
 * one-row service list and the address pager, then requests the user's address list. The address
 * reply feeds showAddresses, which turns each address into a pager page, while currentPageIndex
 * tracks the shown page and also indexes the same list in addressResponse. Address buttons set a
 * default, delete, add or edit through signed requests or child screens, and their results trigger
 * a reload; submit sends an order built from the selected address.
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.address.AddAddressActivity;
import cn.zalravia.mobile.activity.address.EditAddressActivity;
import cn.zalravia.mobile.adapter.AddressViewPageAdapter;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.AddAddressResponse;
import cn.zalravia.mobile.common.AddressDetail;
import cn.zalravia.mobile.common.FindReceiveAddressResponse;
import cn.zalravia.mobile.common.O2OCommiteResponse;
import cn.zalravia.mobile.common.SubService;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ConfirmDialog;
import cn.zalravia.mobile.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class O2OServiceCommitOrderActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ListView serviceList;
	/** 地址控件 **/
	private ViewPager addressPager;
	/**
	 * updateArrows, onClick and submitOrder all index this reply's receive-address list with
	 * currentPageIndex, so it must hold the same addresses the pager shows.
	 */
	protected FindReceiveAddressResponse addressResponse;
	/** 地址左右切换按钮 **/
	private ImageButton leftArrow, rightArrow;
	/** 当前索引 **/
	protected int currentPageIndex = 0;
	/** 适配器 **/
	private AddressViewPageAdapter pagerAdapter;
	/** 地点视图 **/
	private List<View> pages = new ArrayList<View>();
    /**
     * Optional extra forwarded as-is with the order; when it is absent, an empty string is sent.
     */
    private String serviceParams;
	private EditText markEdit;
	private SubService subService;
    private String serviceCode;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_o2o_commit_order_layout);
        // The extras are read before initViews because the service list adapter is built from
        // subService.
        subService = (SubService) getIntent().getSerializableExtra("SubService");
        serviceCode = getIntent().getStringExtra("serviceCode");
        serviceParams = getIntent().getStringExtra("serviceParams");
		initHeader();
		initViews();
		loadAddresses();
	}

	private void initHeader() {
		ImageView leftHead = (ImageView) findViewById(R.id.top_head_left_imageView);
		leftHead.setImageResource(R.drawable.back_button);
		leftHead.setVisibility(View.VISIBLE);
		leftHead.setOnClickListener(this);

		TextView midHead = (TextView) findViewById(R.id.top_head_middle_textView);
		midHead.setText(R.string.o2o_commit_order_title);
		midHead.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		addressPager = (ViewPager) findViewById(R.id.o2o_address_viewpage);
		leftArrow = (ImageButton) findViewById(R.id.o2o_address_select_left);
		rightArrow = (ImageButton) findViewById(R.id.o2o_address_select_right);
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);


		serviceList = (ListView) findViewById(R.id.o2o_service_list);
        // The list adapter gets a one-element list holding the SubService from the intent.
        List<SubService>serviceList_ = new ArrayList<SubService>();
        serviceList_.add(subService);
		serviceList.setAdapter(new ServiceListAdapter(this, serviceList_));

		addressPager.setFocusableInTouchMode(true);
		addressPager.requestFocus();

		// The pager height is a third of the screen width; on a 1080-pixel-wide screen
		// getPagerWidth returns 360.
		int pagerWidth = getPagerWidth();
		RelativeLayout.LayoutParams pagerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				pagerWidth);
		addressPager.setLayoutParams(pagerParam);

		Button submitBtn = (Button) findViewById(R.id.submit_goods);
		submitBtn.setText("提交服务");
		submitBtn.setOnClickListener(this);

		markEdit = (EditText) findViewById(R.id.o2o_commit_list_mark);

	}

	// -----------------------------------
	// 地址相关
	// -----------------------------------

	final void loadAddresses() {
		// The stored session id and user id are required, so a user session must exist;
		// onActivityResult calls this again after a login, add or edit.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "receiveAddress.findReceiveAddressListByUserId");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());

		showLoading();
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
				new AddressListCallback(this, FindReceiveAddressResponse.class));
	}

	void showAddresses(List<AddressDetail> list) {
		// pages is reused across reloads, so it is cleared first; otherwise new pages would be
		// appended to the old ones.
		pages.clear();
		// With no addresses, the pager shows a single page whose add button opens
		// AddAddressActivity through onClick. Both arrows are hidden because there is nowhere to
		// move.
		if (list == null || list.size() == 0) {
			View noadress = getLayoutInflater().inflate(
					R.layout.item_commit_order_user_no_adress_layout, null);
			ImageButton noadresshandle = (ImageButton) noadress
					.findViewById(R.id.no_adress_add_adress);
			noadresshandle.setOnClickListener(this);
			pages.add(noadress);
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < list.size(); i++) {
				// currentPageIndex becomes the last address whose isDefault equals 100, and keeps
				// its previous value if none matches. Example: with three addresses and the second
				// at 100, the index is 1, so updateArrows shows both arrows.
				if (list.get(i).getIsDefault() == 100) {
					currentPageIndex = i;
				}
				pages.add(buildAddressView(list.get(i)));
			}
			updateArrows();
		}
		// The adapter and the page listener are attached only on the first call; later reloads
		// just replace the adapter's views and notify it.
		if (pagerAdapter == null) {
			pagerAdapter = new AddressViewPageAdapter();
			addressPager.setAdapter(pagerAdapter);
			addressPager.setOnPageChangeListener(this);
		}
		pagerAdapter.replaceViews(pages);
		pagerAdapter.notifyDataSetChanged();
		addressPager.setCurrentItem(currentPageIndex);

	}

	/**
	 * Every button on the page routes to this activity's onClick. The edit and delete buttons
	 * carry the AddressDetail as a tag, but onClick picks the address from addressResponse by
	 * currentPageIndex.
	 */
	private View buildAddressView(AddressDetail addressDetail) {
		View view = getLayoutInflater().inflate(
				R.layout.item_commit_order_user_adress_layout, null);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText("联系人：" + addressDetail.getReceiverName());
		TextView Telephone = (TextView) view.findViewById(R.id.phone_num);
		Telephone.setText(addressDetail.getMobile());
		TextView addressName = (TextView) view.findViewById(R.id.address);
		addressName.setText(addressDetail.getCityName()
				+ addressDetail.getAddress());
		((TextView) view.findViewById(R.id.address)).setLines(2);
		MyTextView address = (MyTextView) view.findViewById(R.id.mytextview);
		address.setText(addressDetail.getTag());

		ImageButton addressCheck = (ImageButton) view
				.findViewById(R.id.address_default);
		addressCheck.setOnClickListener(this);
		if (addressDetail.getIsDefault() == 100) {
			addressCheck.setBackgroundResource(R.drawable.default_adress_icon);
		} else {
			addressCheck
					.setBackgroundResource(R.drawable.default_address_set_icon);
		}

		ImageButton addressAdd = (ImageButton) view
				.findViewById(R.id.address_add);
		addressAdd.setOnClickListener(this);

		ImageButton addressEdit = (ImageButton) view
				.findViewById(R.id.address_edit);
		addressEdit.setOnClickListener(this);
		addressEdit.setTag(addressDetail);

		ImageButton addressDelet = (ImageButton) view
				.findViewById(R.id.address_delet);
		addressDelet.setOnClickListener(this);
		addressDelet.setTag(addressDetail);
		return view;
	}

	public int getPagerWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Integer arithmetic rounds down: a width of 1081 gives 1081 / 3 = 360.
		int width = metrics.widthPixels * 1 / 3;
		return width;
	}

	private void updateArrows() {
		if (currentPageIndex == 0) {
			leftArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
		}
		// This compares against the size of addressResponse's list, not pages, so that reply must
		// be set before showAddresses runs. With a single address, index 0 is both first and last,
		// and both arrows are hidden.
		if (currentPageIndex == addressResponse.getReceiveAddressList().size() - 1) {
			rightArrow.setVisibility(View.GONE);
		} else {
			rightArrow.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// Keeps currentPageIndex in step with swipes, so later clicks act on the visible address.
		currentPageIndex = index;
		updateArrows();
	}

	/**
	 * confirmDelete itself sends no request; any deletion is left to the dialog's confirm handler,
	 * which receives this activity and the dialog.
	 */
	private void confirmDelete() {
		ConfirmDialog dlg = new ConfirmDialog(this);
		dlg.setMessage("确定要删除地址吗？");
		dlg.setPositiveButton(new ConfirmDeleteListener(this, dlg));
		dlg.setNegativeButton(new CancelDeleteListener(this, dlg));
		dlg.show();
	}

	private void setDefaultAddress(int customID) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "receiveAddress.updateReceiveAddressDefault");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("id", customID + "");
		postAddressRequest(params);
	}

	final void deleteAddress(int customID) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "receiveAddress.deleteReceiveAddressById");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("id", customID + "");
		postAddressRequest(params);
	}

	/**
	 * Shared by setDefaultAddress and deleteAddress: both replies go to AddressActionCallback and
	 * are parsed as AddAddressResponse.
	 */
	private void postAddressRequest(Map<String, String> params) {
		showLoading();
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new AddressActionCallback(
				this, AddAddressResponse.class));
	}

	private void submitOrder() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "o2o.convPeople.newOrder");
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		params.put("custId", MallApplication.getInstance().getUserSession().getUserId());
        params.put("productType", serviceCode);
        params.put("productNo", subService.getServiceCode());

        // The region code comes from the default city, or from the fixed city name when no default
        // city is set.
        if(getApp().getDefaultCity()!=null){
            params.put("region", CityManager.getInstance().getCityByName(AppUtils.normalizeCityName(getApp().getDefaultCity())).getCode());
        }else{
            params.put("region", CityManager.getInstance().getCityByName(AppUtils.normalizeCityName("上海")).getCode());
        }


		// Each order is for one unit with an amount of 0.
		params.put("count", "1");
		params.put("amount", "0");
		// Name, phone and address come from the address on the current pager page. If any is null,
		// a toast is shown and the method returns before any request is sent.
		if (addressResponse.getReceiveAddressList().get(currentPageIndex)
				.getReceiverName() != null) {
			// Name, address and remark are URL-encoded, while the phone number is sent unchanged,
			// both as custTel and userTel.
			params.put("custName", AppUtils.urlEncode(addressResponse
					.getReceiveAddressList().get(currentPageIndex)
					.getReceiverName()));
		} else {
			AppUtils.showToast(this, "联系人名字不能为空");
			return;
		}

		if (addressResponse.getReceiveAddressList().get(currentPageIndex)
				.getMobile() != null) {
			params.put("custTel", addressResponse.getReceiveAddressList()
					.get(currentPageIndex).getMobile());
		} else {
			AppUtils.showToast(this, "联系电话不能为空！");
			return;
		}
		if (addressResponse.getReceiveAddressList().get(currentPageIndex)
				.getAddress() != null) {

			params.put("custAddress", AppUtils.urlEncode(addressResponse
					.getReceiveAddressList().get(currentPageIndex).getAddress()));
		} else {
			AppUtils.showToast(this, "联系地址不能为空！");
			return;
		}
		params.put("userTel", addressResponse.getReceiveAddressList()
				.get(currentPageIndex).getMobile());
		// The desc parameter is left out entirely when the remark box is empty.
		if (!markEdit.getText().toString().equals("")) {
            params.put("desc", AppUtils.urlEncode(markEdit.getText().toString()));
        }

        if(serviceParams==null){
            params.put("serviceParams","");
        }else{
            params.put("serviceParams", serviceParams);
        }


		showLoading();
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
				new OrderSubmitCallback(this, O2OCommiteResponse.class));
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_head_left_imageView:
                finish();
                break;
            case R.id.o2o_address_select_left:
                // The arrows move one page at a time and are hidden at the first or last page.
                if (currentPageIndex != 0) {
                    currentPageIndex--;
                    addressPager.setCurrentItem(currentPageIndex);
                    if (currentPageIndex == 0) {
                        leftArrow.setVisibility(View.GONE);
                    } else {
                        leftArrow.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.o2o_address_select_right:
                if (currentPageIndex != addressResponse.getReceiveAddressList().size() - 1) {
                    currentPageIndex++;
                    addressPager.setCurrentItem(currentPageIndex);
                    if (currentPageIndex == addressResponse.getReceiveAddressList().size() - 1) {
                        rightArrow.setVisibility(View.GONE);
                    } else {
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.submit_goods:
                // Submitting needs at least one address, because submitOrder indexes the list with
                // currentPageIndex without checking its size.
                if (addressResponse.getReceiveAddressList() == null
                        || addressResponse.getReceiveAddressList().size() == 0) {
                    AppUtils.showToast(this, "请先添加地址再提交服务！");
                    return;
                }
                submitOrder();
                break;

            case R.id.address_default:
                // A request is sent only when the shown address's isDefault is not already 100.
                if (addressResponse.getReceiveAddressList()
                        .get(currentPageIndex).getIsDefault() != 100) {
                    setDefaultAddress(addressResponse.getReceiveAddressList()
                            .get(currentPageIndex).getId());
                }
                break;

            case R.id.address_add:
                Intent intent = new Intent(this, AddAddressActivity.class);
                // Uses request code 2, the same as the no-address page's add button, so both are
                // handled the same way in onActivityResult.
                startActivityForResult(intent, 2);
                break;

            case R.id.address_edit:
                AddressDetail addressDetail = addressResponse
                        .getReceiveAddressList().get(currentPageIndex);
                // The edit screen receives the shown AddressDetail under the address_detail key,
                // with request code 3.
                Intent intent2 = new Intent(this, EditAddressActivity.class);
                intent2.putExtra("address_detail", addressDetail);
                startActivityForResult(intent2, 3);
                break;

            case R.id.address_delet:
                confirmDelete();

                break;
            case R.id.no_adress_add_adress:
                Intent address = new Intent(this, AddAddressActivity.class);
                startActivityForResult(address, 2);
                break;
            default:
                break;
        }
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 2, 3 and 4 reload the addresses only when the child returns result code 8, and
		// these codes are never passed to the superclass. A REQUEST_LOGIN result reloads whatever
		// its result code.
		if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
			if (resultCode == 8) {
				loadAddresses();
			}
		}else if(requestCode== REQUEST_LOGIN){
            loadAddresses();
        } else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
