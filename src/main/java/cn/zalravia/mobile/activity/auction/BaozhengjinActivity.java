/*
 * Collects a bidder's name, ID number, ID type and phone for an auction deposit and sends them as
 * a signed request. onCreate reads the activity id, goods name and buyout price from the launching
 * Intent, then builds the top bar, the form and the ID-type spinner. A tap on the submit button
 * runs validateInput and, only if every field is filled, submitDeposit, which hands the response
 * to a DepositSubmitCallback. Two other buttons open RulesMessageActivity with one of the two
 * agreement pages.
 */
package cn.zalravia.mobile.activity.auction;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.order.RulesMessageActivity;
import cn.zalravia.mobile.common.GoodsSubmitReponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 保证金页面
 */
public class BaozhengjinActivity extends BaseActivity implements View.OnClickListener {

	private EditText name, card, phone;
	private Spinner spinner;// 证件
	private Button submitSupportBtn;// 提交支付
	private String activityId, goodsName, buyoutPrice;// 活动id、商品名、一口价
	/**
	 * Sent unchanged as idCardNoType; it is package-visible, so code anywhere in this package, not
	 * only this class, can change it from the default of 1.
	 */
	int idCardType = 1;// 证件类型，默认为1

	private static final String SALE_AGREEMENT_URL = "http://www.store.example/dist/agreement/sale.html";
	private static final String AUCTION_AGREEMENT_URL = "http://www.store.example/dist/agreement/auction.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baozhengjin_layout);

		// Extras are read before initViews, which formats goodsName and buyoutPrice into the title
		// text.
		activityId = getIntent().getStringExtra("activityId");
		goodsName = getIntent().getStringExtra("goodsName");
		buyoutPrice = getIntent().getStringExtra("buyoutPrice");

		initTopBar();
		initViews();
		// Must run after initViews, which assigns the spinner field that initSpinner binds its
		// adapter and listener to.
		initSpinner();
	}

	private void initTopBar() {
		ImageView left = (ImageView) findViewById(R.id.top_head_left_imageView);
		left.setImageResource(R.drawable.back_button);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

		TextView middle = (TextView) findViewById(R.id.top_head_middle_textView);
		middle.setText("保证金");
		middle.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		((TextView) findViewById(R.id.baozhengjin_title)).setText(Html.fromHtml(String.format(getResources().getString(R.string.baozhengjin_title_text), goodsName, buyoutPrice)));
		((TextView) findViewById(R.id.baozhengjin_desc)).setText(Html.fromHtml(getResources().getString(R.string.baozhengjin_title_desc)));

		name = (EditText) findViewById(R.id.bidding_person_name);
		card = (EditText) findViewById(R.id.bidding_person_card);
		phone = (EditText) findViewById(R.id.bidding_person_telphone);
		submitSupportBtn = (Button) findViewById(R.id.submit_deposit);
		submitSupportBtn.setOnClickListener(this);

		spinner = (Spinner) findViewById(R.id.papers_sp);

		findViewById(R.id.button_01).setOnClickListener(this);
		findViewById(R.id.button_02).setOnClickListener(this);
	}

	private void initSpinner() {

		// 需要绑定的数据
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.name_papers));
		// 自主设定Spinner的显示风格为自定义的样式
		adapter.setDropDownViewResource(R.layout.myspinner);
		// 把适配器绑定到spinner上
		spinner.setAdapter(adapter);
		// 监听spinner的选项变化
		spinner.setOnItemSelectedListener(new DepositSpinnerListener(this));
	}

	@Override
	public void onClick(View v) {
		// Shared by the two agreement cases, each of which passes the page address to
		// RulesMessageActivity under the "url" extra.
		Intent intent;
		switch (v.getId()) {
		case R.id.top_head_left_imageView:// 返回
			finish();
			break;

		case R.id.submit_deposit:
			if (validateInput()) {
				submitDeposit();
			}
			break;

		case R.id.button_01: {
			intent = new Intent(this, RulesMessageActivity.class);
			intent.putExtra("url", AUCTION_AGREEMENT_URL);
			startActivity(intent);
			break;
		}

		case R.id.button_02: {
			intent = new Intent(this, RulesMessageActivity.class);
			intent.putExtra("url", SALE_AGREEMENT_URL);
			startActivity(intent);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Checks name, then ID number, then phone, each after trimming whitespace; only the first
	 * empty field gets a toast and the rest are not checked, so a name of only spaces together
	 * with an empty phone shows just the name message and returns false.
	 */
	private boolean validateInput() {
		boolean pass = false;
		if (TextUtils.isEmpty(name.getText().toString().trim())) {
			AppUtils.showToast(this, "竞拍人姓名不能为空!");
		} else if (TextUtils.isEmpty(card.getText().toString().trim())) {
			AppUtils.showToast(this, "证件号不能为空!");
		} else if (TextUtils.isEmpty(phone.getText().toString().trim())) {
			AppUtils.showToast(this, "手机号不能为空!");
		} else {
			pass = true;
		}
		return pass;
	}

	/**
	 * Each text value is trimmed the same way validateInput trimmed it, so what passed the check
	 * is what is sent; activityId goes as read from the Intent.
	 */
	private void submitDeposit() {
		Map<String, String> map = new HashMap<>();
		map.put("method", "auction.depositlog.saveOrder");
		map.put("activityId", activityId);
		map.put("sessionId", getApp().getUserSession().getSessionId());
		map.put("customerLoginInfoId", MallApplication.getInstance().getUserSession().getUserId());
		map.put("customerName", name.getText().toString().trim());
		map.put("idCardNoType", "" + idCardType);
		map.put("idCardNo", card.getText().toString().trim());
		map.put("contactPhone", phone.getText().toString().trim());

		// The loading indicator is shown before the request starts; the result goes to a
		// DepositSubmitCallback built with this activity and the GoodsSubmitReponse class.
		showLoading();
		HttpClient2.getSigned(AppConfig.API_ROUTER_URL, map, new DepositSubmitCallback(this, GoodsSubmitReponse.class));
	}
}
