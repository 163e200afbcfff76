/*
 * Shows a club web page in a WebView and gives page scripts the current session id through a
 * JavaScript bridge. onCreate sets up the WebView, adds the bridge and both clients, registers for
 * login results and loads the home URL. The view client stores each requested URL in url and each
 * started page's host in pageHost. isLogin answers only when pageHost matches the home host; with
 * no session it starts login, and onLoginResult then reloads url or home.
 */
package cn.zalravia.mobile.activity.club;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;

public class ClubWebActivity extends BaseActivity implements BaseActivity.OnActionCompleteListener {
	private final String homeUrl = "http://club.shop.example/";
	WebView webView;
	ProgressBar progressBar;
	
	String url;
	/** 当前页面的域名，只有俱乐部自己的页面能取得会话 */
	volatile String pageHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_web);
		webView = (WebView) findViewById(R.id.action_webview);
		progressBar = (ProgressBar) findViewById(R.id.progress_webpayer);
		WebSettings settings = webView.getSettings();
		String userAgent = settings.getUserAgentString();
		settings.setUserAgentString(userAgent + "ShopApp");// 追加UserAgent
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Page scripts call isLogin through this name.
		webView.addJavascriptInterface(new JsInterface(), "JavaScriptInterfaceObject");
		webView.setWebViewClient(new ClubWebViewClient(this));
		webView.setWebChromeClient(new ClubWebChromeClient(this));
		// Makes onLoginResult run when BaseActivity reports a finished login.
		setResultListener(this);
		webView.loadUrl(homeUrl);
	}

	@Override
	public void onLoginResult() {
		// url stays null until the view client handles a first navigation, so home is loaded
		// instead.
		if (url != null) {
			logger.e("url: " + url);
			webView.loadUrl(url);
		}else{
			webView.loadUrl(homeUrl);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public class JsInterface {
		public JsInterface() {

		}

		@JavascriptInterface
		public String isLogin() {
			logger.e("isLogin.........");
			MallApplication application = getApp();
			// A null pageHost, before any page starts, also fails this check and returns null.
			if (!Uri.parse(homeUrl).getHost().equals(pageHost)) {
				return null;
			}
			if (application.getUserSession() == null) {
				// The page gets null now; the session reaches it only after onLoginResult reloads.
				goToLogin();
				return null;
			} else {
				return application.getUserSession().getSessionId();
			}

		}

	}

}
