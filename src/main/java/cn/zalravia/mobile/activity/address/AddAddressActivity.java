/*
 * Form screen for a new delivery address. The save button runs validateInput, and only if it
 * passes does submitAddress post the fields to the API router with an AddAddressCallback.
 * Quick-tag buttons copy their label into the nickname field. The city row opens
 * CitySelectActivity with the current city, and its result (code 8 for request 1) replaces the
 * city that is used both for validation and for the region ids sent.
 */
package cn.zalravia.mobile.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.zalravia.mobile.common.City;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 增加地址界面
 */

public class AddAddressActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText telephoneEdit;
	private EditText otherNameEdit;
	private EditText consigneeNameEdit;
	private TextView cityText;
	private EditText postcodeEdit;
	private EditText addressEdit;
	private Button quickTagButton1;
	private Button quickTagButton2;
	private Button quickTagButton3;
	private Button quickTagButton4;
	private Button quickTagButton5;
	/**
	 * Not null after onCreate. It starts empty, so validation fails until a province code arrives
	 * from the city picker.
	 */
	private City city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);

		initTopBar();
		initViews();

		city = new City();
	}

	private void initTopBar() {
		// 返回键
		ImageView backbtn = (ImageView) findViewById(R.id.top_head_left_imageView);
		backbtn.setImageResource(R.drawable.back_button);
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setOnClickListener(this);

		// 中间标题
		TextView ctLabel = (TextView) findViewById(R.id.top_head_middle_textView);
		ctLabel.setText(R.string.add_address_title);
		ctLabel.setVisibility(View.VISIBLE);

		// 保存键
		TextView finishbtn = (TextView) findViewById(R.id.top_head_right_textView);
		finishbtn.setTextColor(getResources().getColor(R.color.red_mei));
		finishbtn.setText(R.string.add_address_save);
		finishbtn.setOnClickListener(this);
		finishbtn.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		cityText = (TextView) findViewById(R.id.select_city_tv);
		cityText.setOnClickListener(this);

		otherNameEdit = (EditText) findViewById(R.id.address_other_name_edt);
		consigneeNameEdit = (EditText) findViewById(R.id.address_consignee_name_edt);
		telephoneEdit = (EditText) findViewById(R.id.address_telephone_edt);
		postcodeEdit = (EditText) findViewById(R.id.address_postcode_edt);
		addressEdit = (EditText) findViewById(R.id.address_edt);

		quickTagButton1 = (Button) findViewById(R.id.add_address_button01);
		quickTagButton2 = (Button) findViewById(R.id.add_address_button02);
		quickTagButton3 = (Button) findViewById(R.id.add_address_button03);
		quickTagButton4 = (Button) findViewById(R.id.add_address_button04);
		quickTagButton5 = (Button) findViewById(R.id.add_address_button05);

		// Text set by the quick-tag buttons through setText also reaches this watcher.
		otherNameEdit.addTextChangedListener(new AddAddressNicknameWatcher(AddAddressActivity.this));

		quickTagButton1.setOnClickListener(this);
		quickTagButton2.setOnClickListener(this);
		quickTagButton3.setOnClickListener(this);
		quickTagButton4.setOnClickListener(this);
		quickTagButton5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_head_left_imageView:
			this.finish();
			break;
		case R.id.top_head_right_textView:
			// 判断输入信息
			if (this.validateInput()) {
				this.submitAddress();
			}
			break;
		case R.id.add_address_button01:
			// Overwrites the nickname with the button label rather than appending to it.
			otherNameEdit.setText(quickTagButton1.getText());
			break;
		case R.id.add_address_button02:
			otherNameEdit.setText(quickTagButton2.getText());
			break;
		case R.id.add_address_button03:
			otherNameEdit.setText(quickTagButton3.getText());
			break;
		case R.id.add_address_button04:
			otherNameEdit.setText(quickTagButton4.getText());
			break;
		case R.id.add_address_button05:
			otherNameEdit.setText(quickTagButton5.getText());
			break;
		case R.id.select_city_tv:
			Intent i = new Intent(this, CitySelectActivity.class);
			// Passing the current city lets the picker show the earlier choice; request code 1 is
			// matched in onActivityResult.
			i.putExtra("city", city);
			startActivityForResult(i, 1);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 8, which CitySelectActivity sets when a city is confirmed, is handled;
		// a plain back press leaves city unchanged.
		if (resultCode == 8) {
			if (requestCode == 1) {
				city = data.getParcelableExtra("city");
				// Without a district the label shows only the province and city names, separated
				// by a space.
				if (city.getDistrict() != null) {
					cityText.setText(city.getProvince() + " "
							+ city.getCity() + " " + city.getDistrict());
				} else {
					cityText.setText(city.getProvince()
							+ " " + city.getCity());
				}
			}
		}
	}

	/************************** 发送服务器请求 ************************************/
	/* 验证收货地址信息是否填写完整 */
	private boolean validateInput() {
		// Checks run in order and only the first failure is shown as a toast; an empty nickname
		// together with an empty phone reports only the nickname.
		String message = null;
		// Uses the length of the trimmed nickname, so five or more characters fail before the
		// emptiness check.
		if (otherNameEdit.getText().toString().trim().length() > 4) {
			message = "别名不能超过4个字！";
		} else if (otherNameEdit.getText().toString().trim().equals("")) {
			message = "请输入地址别名";
		} else if (consigneeNameEdit.getText().toString().trim().equals("")) {
			message = "请输入收货人姓名";
		} else if (telephoneEdit.getText().toString().trim().equals("")) {
			message = "请输入联系电话";
		} else if (city == null || city.getProvinceCode() == null
				|| city.getProvinceCode().equals("")) {
			message = "请输入省份城市";
		} else if (addressEdit.getText().toString().trim().equals("")) {
			message = "请输入详细地址";
		} else if (addressEdit.getText().toString().length() > 50) {
			message = "详细地址不能超过50个字";
		} else {
			return true;
		}
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		return false;
	}

	private void submitAddress() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("method", "receiveAddress.insertReceiveAddress");
		params.put("receiverName", consigneeNameEdit.getText().toString()
				.trim());
		params.put("address", addressEdit.getText().toString().trim());

		params.put("tag", otherNameEdit.getText().toString().trim());
		params.put("mobile", telephoneEdit.getText().toString().trim());
		// The postcode is optional and is left out of the request when blank.
		if (!TextUtils.isEmpty(postcodeEdit.getText().toString().trim())) {
			params.put("postcode", postcodeEdit.getText().toString().trim());
		}
		params.put("provinceId", city.getProvinceCode());
		params.put("cityId", city.getCityCode());
		params.put("areaId", city.getDistrictCode());
		// userId and sessionId are read from the current session at submit time.
		params.put("userId", MallApplication.getInstance().getUserSession().getUserId());
		params.put("sessionId", MallApplication.getInstance().getUserSession().getSessionId());		

		// The loading indicator is shown before the asynchronous post; AddAddressCallback receives
		// the activity and the response type to parse.
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new AddAddressCallback(AddAddressActivity.this,
						AddAddressResponse.class));
	}
}
