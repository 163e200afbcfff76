/*
 * Shows a shop's web page in a WebView and wraps it in native buttons for back, category, home,
 * details, chat, collect and share. Page script can reach the app through a JavaScriptBridge
 * registered as "android", with a ShopDetailsJsonListener bound to this activity. The details,
 * chat and share actions do nothing while shopInfo is null. The collected flag decides whether the
 * collect button adds or removes the shop. When a user session exists, onResume checks the collect
 * state again each time the screen returns.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.JavaScriptBridge;
import cn.zalravia.mobile.chat.ChatUtils;
import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.share.ShareBoardManager;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class ShopDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	WebView webView;
	ProgressBar progressBar;
	private String url;
	private String shopId;
	ImageView collectIcon;
	/**
	 * Shop data read by the details, chat and share actions, through its "merchantId", "title" and
	 * "logo" keys.
	 */
	JSONObject shopInfo;
	boolean collected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_details_layout);
		shopId = getIntent().getStringExtra(AppConfig.SHOP_ID_KEY);
		// For example, shopId "123" gives WEB_BASE_URL + "shop/123.htm?source=android".
		url = AppConfig.WEB_BASE_URL + "shop/" + shopId + ".htm?source=android";
		initViews();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress_webpayer);
		webView = (WebView) findViewById(R.id.shop_webview);
		findViewById(R.id.shop_details_back).setOnClickListener(this);
		findViewById(R.id.shop_detail_category).setOnClickListener(this);
		findViewById(R.id.shop_detail_home).setOnClickListener(this);
		findViewById(R.id.shop_details).setOnClickListener(this);
		findViewById(R.id.chat_shop).setOnClickListener(this);
		findViewById(R.id.collect_shop).setOnClickListener(this);
		findViewById(R.id.shop_share).setOnClickListener(this);
		collectIcon = (ImageView) findViewById(R.id.shop_collection_imag);
		WebSettings ws = webView.getSettings();
		// Password and form saving are off; JavaScript, DOM storage and the database API are on,
		// as the page script needs them.
		ws.setSavePassword(false);
		ws.setSaveFormData(false);
		ws.setJavaScriptEnabled(true);
		ws.setLoadWithOverviewMode(true);
		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// 设置允许JS弹窗
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		// The interface is registered before loadUrl because a WebView exposes added interfaces
		// only to pages loaded afterwards.
		webView.addJavascriptInterface(new JavaScriptBridge(this,
				new ShopDetailsJsonListener(this)), "android");
		webView.loadUrl(url);

		webView.setWebChromeClient(new ShopDetailsChromeClient(this));

		webView.setWebViewClient(new ShopDetailsWebViewClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the web history. When none is left, MainActivity is launched on
		// position 0 if it is not already running, so leaving this screen does not leave the app
		// without its main screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				if (!AppUtils.isActivityRunning(this, MainActivity.class)) {
					Intent intent = new Intent(this, MainActivity.class);
					intent.putExtra("extra_pos", 0);
					startActivity(intent);
					this.finish();
				} else {
					this.finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_details_back:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				if (!AppUtils.isActivityRunning(this, MainActivity.class)) {
					Intent intent = new Intent(this, MainActivity.class);
					intent.putExtra("extra_pos", 0);
					startActivity(intent);
					this.finish();
				} else {
					this.finish();
				}
			}
			break;
		case R.id.shop_detail_category:
			// The category screen reads this id from the "shop_id" extra.
			Intent intent = new Intent(this, ShopCategoryActivity.class);
			intent.putExtra("shop_id", shopId);
			startActivity(intent);
			break;

		case R.id.shop_detail_home:
			Intent intent2 = new Intent(this, MainActivity.class);
			intent2.putExtra("extra_pos", 0);
			// CLEAR_TOP brings an existing MainActivity to the front and closes the activities
			// above it.
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
			break;
		case R.id.shop_details:
			// A missing "merchantId" or "title" key throws JSONException, which is printed, and
			// nothing opens. The current collected flag is passed so the info screen starts with
			// the same label.
			if (shopInfo != null) {
				try {
					Intent intent3 = new Intent(this, ShopInfoActivity.class);
					intent3.putExtra(AppConfig.SHOP_ID_KEY, shopId);
					intent3.putExtra("is_collect", collected);
					intent3.putExtra("merchantId",
							shopInfo.getString("merchantId"));
					intent3.putExtra("title", shopInfo.getString("title"));
					startActivity(intent3);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.chat_shop:
			if (shopInfo != null) {
				try {
					ChatUtils.requestChildMerchants(this,
							shopInfo.getString("merchantId"),
							shopInfo.getString("title"),
							shopInfo.getString("logo"), null, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.collect_shop:
			// Without a session the user is sent to log in. Otherwise the flag chooses between
			// removing and adding the shop.
			if(app.getUserSession() == null){
				goToLogin();
			}else{
				if (collected) {
					cancelCollect(shopId);
				} else {
					collectShop();
				}
			}
			
			break;
		case R.id.shop_share:
			share();
			break;
		}
	}

	/**
	 * For example, logo "abc" gives a thumbnail URL of IMAGE_BASE_URL + "abc_200x200" and a full
	 * image of IMAGE_BASE_URL + "abc.jpg". A missing "title" or "logo" key cancels the share.
	 */
	public void share() {
		if (shopInfo != null) {
			try {
				String shopname = shopInfo.getString("title");
				String shoplogo = shopInfo.getString("logo");
				Log.e("share=========", shopId + "==" + shopname + "=="
						+ shoplogo);
				String text = "我正在关注这个" + shopname + "，小伙伴们都来看看吧！";
				String url = "http://www.store.example/shop/" + shopId + ".htm";
				ShareHelper.getInstance().share(
						this,
						shopname,
						url,
						text,
						AppConfig.IMAGE_BASE_URL + shoplogo + "_"
								+ 200 + "x" + 200,
						AppConfig.IMAGE_BASE_URL
								+ shoplogo + ".jpg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs a non-null session, which onClick checks first. It shows the loading indicator and
	 * sends an unsigned POST, and the response goes to CollectShopCallback.
	 */
	private void collectShop() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "collect.collectShop");
		// Concatenation turns a null shopId into the string "null".
		params.put("shopIds", "" + shopId);
		params.put("userId", app.getUserSession().getUserId());
		params.put("sessionId", app.getUserSession().getSessionId());
		showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL,
				params, new CollectShopCallback(this,
						CollectGoodsResponse.class));
	}

	/**
	 * Removes the shop from the user's collection with a signed GET and no loading indicator. The
	 * shopId parameter shadows the field but holds the same value at the one call site.
	 */
	private void cancelCollect(String shopId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "collect.cancelCollectShop");
		params.put("userId", app.getUserSession().getUserId());
		params.put("sessionId", app.getUserSession().getSessionId());
		params.put("shopIds", shopId);

		HttpClient2.getSigned(AppConfig.API_ROUTER_URL,
				params, new ShopDetailsUncollectCallback(this,
						CollectGoodsResponse.class));
	}

	/**
	 * Needs a non-null session; onResume calls it only when one exists.
	 */
	private void checkCollect() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "collect.checkCollectShop");
		params.put("shopIds", "" + shopId);
		params.put("userId", app.getUserSession().getUserId());
		params.put("sessionId", app.getUserSession().getSessionId());
		HttpClient2.post(AppConfig.API_ROUTER_URL,
				params, new ShopDetailsCollectCallback(this,
						CollectGoodsResponse.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the collect state is fetched again after returning from the
		// login or info screens.
		if (app.getUserSession() != null) {
			checkCollect();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the shared share board so it is not left open after this screen is gone.
		ShareBoardManager.getInstance(this).getSocialService().dismissShareBoard();
	}
}
