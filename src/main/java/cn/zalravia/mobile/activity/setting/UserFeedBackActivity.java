/*
 * Collects user feedback: five rated aspects picked from a dialog list, a free-text suggestion, a
 * name and contact details. They are sent to the API router when the title bar's right-hand text
 * is pressed. Each aspect row opens showOptionDialog, whose FeedbackOptionClickListener is given
 * that row's id. submitFeedback later reads the choices back from the tags of the matching *_tv
 * views. The request is signed with the app secret before the optional user id is added.
 */
package cn.zalravia.mobile.activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.FlowRadioGroup;

import java.util.HashMap;
import java.util.Map;

public class UserFeedBackActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Three free-text fields read in submitFeedback; an empty one is left out of the request.
	 */
	private EditText suggestEdit;
	private EditText usernameEdit;
	private EditText contactEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		ImageView leftIv = (ImageView) findViewById(R.id.top_head_left_imageView);
		leftIv.setImageResource(R.drawable.back_button);
		leftIv.setVisibility(View.VISIBLE);
		leftIv.setOnClickListener(this);
		TextView tvView = (TextView) findViewById(R.id.top_head_middle_textView);
		tvView.setText(R.string.feed_back);
		tvView.setVisibility(View.VISIBLE);
		TextView rightTV = (TextView) findViewById(R.id.top_head_right_textView);
		// The right-hand title text acts as the submit button and routes to submitFeedback through
		// onClick.
		rightTV.setText("确定");
		rightTV.setOnClickListener(this);
		rightTV.setTextColor(getResources().getColor(R.color.red_mei));
		rightTV.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		((TextView) findViewById(R.id.feed_back_title_tv)).setText(Html
				.fromHtml(getResources().getString(R.string.feed_back_title)));
		((FlowRadioGroup) findViewById(R.id.feed_back_rg))
				.setOnCheckedChangeListener(new FeedbackCheckedListener(this));
		// Each of the five aspect rows goes through onClick to showOptionDialog with its own id.
		findViewById(R.id.feed_back_yes_page_speed).setOnClickListener(this);
		findViewById(R.id.feed_back_yes_page_desi).setOnClickListener(this);
		findViewById(R.id.feed_back_yes_paiban).setOnClickListener(this);
		findViewById(R.id.feed_back_yes_action).setOnClickListener(this);
		findViewById(R.id.feed_back_yes_content_nice).setOnClickListener(this);
		suggestEdit = (EditText) findViewById(R.id.feed_back_suggest_et);
		usernameEdit = (EditText) findViewById(R.id.feed_back_username_et);
		// Fills in the name from the session when one exists; the field stays editable.
		if (app.getUserSession() != null) {
			usernameEdit.setText(app.getUserSession().getUserName());
		}
		contactEdit = (EditText) findViewById(R.id.feed_back_contact_et);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feed_back_yes_page_speed:// 打开速度
			showOptionDialog(R.id.feed_back_yes_page_speed);
			break;
		case R.id.feed_back_yes_page_desi:// 页面设计
			showOptionDialog(R.id.feed_back_yes_page_desi);
			break;
		case R.id.feed_back_yes_paiban:// 排版
			showOptionDialog(R.id.feed_back_yes_paiban);
			break;
		case R.id.feed_back_yes_action:// 操作
			showOptionDialog(R.id.feed_back_yes_action);
			break;
		case R.id.feed_back_yes_content_nice:// 页面内容
			showOptionDialog(R.id.feed_back_yes_content_nice);
			break;
		case R.id.top_head_left_imageView:
			finish();
			break;
		case R.id.top_head_right_textView:
			submitFeedback();
			break;

		default:
			break;
		}
	}

	/**
	 * 显示操作选项
	 */
	private void showOptionDialog(int viewId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Items come from the feed_back_list array, and the listener is handed viewId along with
		// this activity.
		builder.setItems(R.array.feed_back_list, new FeedbackOptionClickListener(this, viewId));
		builder.show();
	}

	/**
	 * 提交操作
	 */
	private void submitFeedback() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "feedback.insertFeedback");
		// An aspect is sent only if its *_tv view carries a tag. The tag becomes a string by
		// concatenation with "", so an Integer tag of 2 is sent as "2".
		if (findViewById(R.id.feed_back_yes_page_speed_tv).getTag() != null) {
			params.put("speed",
					"" + findViewById(R.id.feed_back_yes_page_speed_tv).getTag());
		}
		if (findViewById(R.id.feed_back_yes_page_desi_tv).getTag() != null) {
			params.put("design",
					"" + findViewById(R.id.feed_back_yes_page_desi_tv).getTag());
		}
		if (findViewById(R.id.feed_back_yes_paiban_tv).getTag() != null) {
			params.put("typeset",
					"" + findViewById(R.id.feed_back_yes_paiban_tv).getTag());
		}
		if (findViewById(R.id.feed_back_yes_action_tv).getTag() != null) {
			params.put("operate",
					"" + findViewById(R.id.feed_back_yes_action_tv).getTag());
		}
		if (findViewById(R.id.feed_back_yes_content_nice_tv).getTag() != null) {
			params.put("content", ""
					+ findViewById(R.id.feed_back_yes_content_nice_tv).getTag());
		}
		// Free-text fields are sent only when non-empty.
		if (!suggestEdit.getText().toString().equals("")) {
			params.put("suggest", suggestEdit.getText().toString());
		}
		if (!usernameEdit.getText().toString().equals("")) {
			params.put("username", usernameEdit.getText().toString());
		}
		if (!contactEdit.getText().toString().equals("")) {
			params.put("contact", contactEdit.getText().toString());
		}
		// These fixed fields go in before signing, so they are part of the map the sign value is
		// computed from.
		params.put("version", "1.0");
		params.put("format", "json");
		params.put("source", "102");
		params.put("appKey", AppConfig.APP_KEY);
		params.put("device", ScreenUtils.getDeviceModel());
		// signParams gets the map as it stands here, together with the secret key. Anything put in
		// afterwards is not part of the signed set.
		params.put("sign", AppUtils.signParams(params,
				AppConfig.APP_SECRET_KEY));

		// userId is added after sign, so it is sent but not included in the signature input.
		// Moving it above the sign line would change the sign value.
		if (getApp().getUserSession() != null) {
			params.put("userId", getApp().getUserSession().getUserId());
		}
		// The loading indicator starts before the request is issued.
		showLoading();
		// Sent with HttpClient2.getRaw, with this activity as context. FeedbackSubmitCallback
		// handles the reply as an HttpBaseResponse.
		HttpClient2.getRaw(this, AppConfig.API_ROUTER_URL, params,
				new FeedbackSubmitCallback(this, HttpBaseResponse.class));
	}

}
