/*
 * Edits either the nickname or the real name, chosen by the int extra "extra_type": 1 selects the
 * nickname, any other value selects the real name, and 1 is the default when the extra is missing.
 * The field is prefilled from an optional serialized UserInformationResponse. The "保存" text button
 * goes to ModifyInfoClickListener. updateInfo posts the new value with the session ids, and
 * ModifyInfoCallback receives that value along with the response.
 */
package cn.zalravia.mobile.activity.user;

import android.os.Bundle;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.UserInformationResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称 (type 1) 或真实姓名 (type 2)
 */
public class ModifyUserInformationActivity extends BaseLayoutActivity {

	MyEditText inputEditText;

	/**
	 * 1 means nickname and every other value means real name; for example, 2 shows the real-name
	 * title.
	 */
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("extra_type", 1);
		// When "extra_obj" is missing, the field is not prefilled.
		UserInformationResponse userInfo = (UserInformationResponse) getIntent().getSerializableExtra("extra_obj");

		inputEditText = (MyEditText) findViewById(R.id.modify_info_edittext);
		if (type == 1) {
			showTitle("修改昵称");
			if (userInfo != null) {
				inputEditText.setText(userInfo.getNickName());
			}
		} else {
			showTitle("修改真实姓名");
			if (userInfo != null) {
				inputEditText.setText(userInfo.getRealName());
			}
		}
		showBackButton();
		showRightText("保存", new ModifyInfoClickListener(this));
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_modify_user_information;
	}

	/**
	 * The type comes in as a parameter rather than from the field, so the caller decides which key
	 * is sent; for example, type 2 puts the value under "realName".
	 */
	final void updateInfo(int type, String value) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.customer.updateInfo");
		params.put("sessionId", app.getUserSession().getSessionId());
		params.put("userId", app.getUserSession().getUserId());
		if (type == 1) {
			params.put("nickName", value);
		} else {
			params.put("realName", value);
		}
		showLoading();
		// The submitted value also goes to the callback, so the callback has it together with the
		// response.
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new ModifyInfoCallback(this, HttpBaseResponse.class, value));
	}
}
