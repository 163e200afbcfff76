/*
 * Edit screen for an existing address. onCreate reads an AddressDetail from the intent and
 * pre-fills the fields and region codes from it. The user can pick a region through
 * CitySelectActivity or take a tag from five preset buttons. Saving validates the fields and posts
 * an update whose reply UpdateAddressCallback handles. Delete and set-default requests both go
 * through postRequest, so DeleteAddressCallback handles both replies.
 */
package cn.zalravia.mobile.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.AddAddressResponse;
import cn.zalravia.mobile.common.AddressDetail;
import cn.zalravia.mobile.common.City;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.view.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class EditAddressActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Key under which callers pass the serialized AddressDetail; AddressSwipeListener uses it.
	 */
	public static final String ADDRESS_DETAIL_EXTRA = "address_detail";

	private EditText tagEdit;
	private EditText receiverNameEdit;
	private EditText mobileEdit;
	private EditText postcodeEdit;
	private TextView selectCityView;
	private EditText addressEdit;
	private Button tagButton1;
	private Button tagButton2;
	private Button tagButton3;
	private Button tagButton4;
	private Button tagButton5;

	/**
	 * The address being edited. Its id goes into every update, delete and default request.
	 */
	private AddressDetail addressDetail;
	/**
	 * Region selection whose codes are sent as provinceId, cityId and areaId. It is seeded from
	 * addressDetail and replaced by whatever the picker returns.
	 */
	private City city;
	private Button deleteButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_address);
		// addressDetail must be read before initViews, which dereferences it without a null check.
		addressDetail = (AddressDetail) getIntent().getSerializableExtra(
				ADDRESS_DETAIL_EXTRA);
		// The City must exist before initViews writes the stored codes into it.
		city = new City();
		initTopBar();
		initViews();
	}

	/**
	 * Both the back image and the save text are routed to onClick and dispatched by view id.
	 */
	private void initTopBar() {
		ImageView leftBack = (ImageView) findViewById(R.id.top_head_left_imageView);
		leftBack.setImageResource(R.drawable.back_button);
		leftBack.setVisibility(View.VISIBLE);
		leftBack.setOnClickListener(this);

		TextView titleTextView = (TextView) findViewById(R.id.top_head_middle_textView);
		titleTextView.setText(R.string.edit_address_title);

		titleTextView.setVisibility(View.VISIBLE);
		
		TextView saveTextView = (TextView) findViewById(R.id.top_head_right_textView);
		saveTextView.setTextColor(getResources().getColor(R.color.red_mei));
		saveTextView.setText(R.string.add_address_save);
		saveTextView.setOnClickListener(this);
		saveTextView.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		selectCityView = (TextView) findViewById(R.id.select_city_tv);
		selectCityView.setOnClickListener(this);

		// Seeding the codes lets validateInput pass without opening the picker. The parent codes
		// mirror how CityItemClickListener fills them: the province is the parent of the city
		// list, and the city is the parent of the district list.
		city.setProvinceCode(addressDetail.getProvinceId());
		city.setCityCode(addressDetail.getCityId());
		city.setDistrictCode(addressDetail.getAreaId());

		city.setCityParentCode(addressDetail.getProvinceId());
		city.setDistrictParentCode(addressDetail.getCityId());

		// Only codes are copied into city, not names. The label shows the stored city name until
		// the picker returns a new selection.
		selectCityView.setText(addressDetail.getCityName());

		tagEdit = (EditText) findViewById(R.id.address_other_name_edt);
		tagEdit.setText(addressDetail.getTag());
		// The watcher warns while typing; validateInput enforces the limit on save.
		tagEdit.addTextChangedListener(new EditAddressNicknameWatcher(
				EditAddressActivity.this));

		receiverNameEdit = (EditText) findViewById(R.id.address_consignee_name_edt);
		receiverNameEdit.setText(addressDetail.getReceiverName());

		mobileEdit = (EditText) findViewById(R.id.address_telephone_edt);
		mobileEdit.setText(addressDetail.getMobile());

		postcodeEdit = (EditText) findViewById(R.id.address_postcode_edt);
		postcodeEdit.setText(addressDetail.getPostcode());

		addressEdit = (EditText) findViewById(R.id.address_edt);
		addressEdit.setText(addressDetail.getAddress());

		// Each preset button copies its text into the tag field, which also fires the nickname
		// watcher.
		tagButton1 = (Button) findViewById(R.id.add_address_button01);
		tagButton2 = (Button) findViewById(R.id.add_address_button02);
		tagButton3 = (Button) findViewById(R.id.add_address_button03);
		tagButton4 = (Button) findViewById(R.id.add_address_button04);
		tagButton5 = (Button) findViewById(R.id.add_address_button05);

		tagButton1.setOnClickListener(this);
		tagButton2.setOnClickListener(this);
		tagButton3.setOnClickListener(this);
		tagButton4.setOnClickListener(this);
		tagButton5.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_head_left_imageView:
			finish();
			break;
		case R.id.top_head_right_textView:
			// The update is posted only when every check passes. validateInput reports just the
			// first failing field.
			if (validateInput()) {
				updateAddress();
			}
			break;
		case R.id.select_city_tv:
			Intent intent = new Intent(this, CitySelectActivity.class);
			intent.putExtra("city", city);
			// Request code 0x01 is matched in onActivityResult. The current city is passed so the
			// picker starts from it.
			startActivityForResult(intent, 0x01);
			break;
		case R.id.add_address_button01:
			tagEdit.setText(tagButton1.getText());
			break;
		case R.id.add_address_button02:
			tagEdit.setText(tagButton2.getText());
			break;
		case R.id.add_address_button03:
			tagEdit.setText(tagButton3.getText());
			break;
		case R.id.add_address_button04:
			tagEdit.setText(tagButton4.getText());
			break;
		case R.id.add_address_button05:
			tagEdit.setText(tagButton5.getText());
			break;
		default:
			break;
		}

	}

	/**
	 * Package-private so DeleteConfirmListener can call it. "" + id turns the numeric id into the
	 * string the request map needs.
	 */
	final void deleteAddress() {
		// 提交
		Map<String, String> param = new HashMap<String, String>();

		param.put("method", "receiveAddress.deleteReceiveAddressById");
		param.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		param.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		param.put("id", "" + addressDetail.getId());
		postRequest(param);
	}

	/**
	 * The positive button dismisses the dialog and deletes; the negative button only dismisses.
	 */
	private void showDeleteConfirm() {
		final ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setMessage("您确认要删除地址！");
		confirmDialog.setPositiveButton(new DeleteConfirmListener(this, confirmDialog));
		confirmDialog.setNegativeButton(new CancelDialogListener(this,confirmDialog));
		confirmDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0x08 means a selection was made; any other result leaves city unchanged. The
		// label joins province, city and district with spaces, and leaves out the district when it
		// is null, giving "province city".
		if (resultCode == 0x08) {
			if (requestCode == 0x01) {
				city = data.getParcelableExtra("city");
				if (city.getDistrict() != null)
					selectCityView.setText(city.getProvince() + " "
							+ city.getCity() + " " + city.getDistrict());
				else
					selectCityView.setText(city.getProvince() + " "
							+ city.getCity());

			}
		}

	}

	/**
	 * Checks run in order and stop at the first failure, so only one toast shows. The tag is
	 * trimmed before both its length and emptiness checks: "  ab  " passes as 2 characters. The
	 * 50-character detail limit counts untrimmed text.
	 */
	private boolean validateInput() {
		boolean isValid = false;
		if (tagEdit.getText().toString().trim().length() > 4) {
			Toast.makeText(EditAddressActivity.this, "别名不能超过4个字！",
					Toast.LENGTH_SHORT).show();
		} else if (tagEdit.getText().toString().trim().equals("")) {
			Toast.makeText(EditAddressActivity.this, "请输入地址别名",
					Toast.LENGTH_SHORT).show();

		} else if (receiverNameEdit.getText().toString().trim()
				.equals("")) {
			Toast.makeText(EditAddressActivity.this, "请输入收货人姓名",
					Toast.LENGTH_SHORT).show();

		} else if (mobileEdit.getText().toString().trim().equals("")) {

			Toast.makeText(EditAddressActivity.this, "请输入联系电话",
					Toast.LENGTH_SHORT).show();
		} else if (city == null || city.getProvinceCode() == null
				|| city.getProvinceCode().equals("")) {
			Toast.makeText(EditAddressActivity.this, "请输入省份城市",
					Toast.LENGTH_SHORT).show();

		} else if (addressEdit.getText().toString().trim().equals("")) {
			Toast.makeText(EditAddressActivity.this, "请输入详细地址",
					Toast.LENGTH_SHORT).show();
		} else if (addressEdit.getText().toString().length() > 50) {
			Toast.makeText(EditAddressActivity.this, "详细地址不能超过50个字！",
					Toast.LENGTH_SHORT).show();
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Sends the trimmed field values, the three region codes, the session ids and the address id.
	 * showLoading runs before posting, and UpdateAddressCallback hides the loading state in both
	 * outcomes.
	 */
	private void updateAddress() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("method", "receiveAddress.updateReceiveAddressById");
		param.put("receiverName", receiverNameEdit.getText().toString().trim());
		param.put("address", addressEdit.getText().toString().trim());
		param.put("tag", tagEdit.getText().toString().trim());
		param.put("postcode", postcodeEdit.getText().toString().trim());
		param.put("mobile", mobileEdit.getText().toString().trim());

		param.put("provinceId", city.getProvinceCode());
		param.put("cityId", city.getCityCode());
		param.put("areaId", city.getDistrictCode());

		param.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		param.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());

		param.put("id", "" + addressDetail.getId());

		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, param,
				new UpdateAddressCallback(this, AddAddressResponse.class));
	}

	/**
	 * Same request shape as the delete, with a different method name. Because it goes through
	 * postRequest, DeleteAddressCallback handles its reply too.
	 */
	private void setDefaultAddress() {
		Map<String, String> param = new HashMap<String, String>();

		param.put("method", "receiveAddress.updateReceiveAddressDefault");
		param.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());
		param.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		param.put("id", "" + addressDetail.getId());
		postRequest(param);
	}

	/**
	 * Shared by delete and set-default. It shows loading first, then posts with the callback that
	 * handles both replies.
	 */
	private void postRequest(Map<String, String> param) {
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, param,
				new DeleteAddressCallback(this, AddAddressResponse.class));
	}
}
