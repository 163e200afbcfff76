/*
 * Full-screen WebView activity for a page whose URL, title, description and image come from intent
 * extras. onCreate reads the extras and builds the load URL with a source=android parameter. It
 * then wires the back and share buttons, configures the WebView with JavaScript, DOM storage and a
 * bridge object, and loads the page. The back key and the back button both walk the web history
 * first. When there is no history left, they leave the activity and return to MainActivity. Share
 * hands the page details to ShareHelper.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.share.ShareBoardManager;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppUtils;

@SuppressLint("SetJavaScriptEnabled")
public class ActionWebViewActivity extends BaseActivity implements View.OnClickListener {
    ProgressBar progressBar;
    private String url;
    WebView webView;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * The URL actually loaded. It differs from url by the added source parameter.
     */
    private String targetUrl;
    private ImageView shareIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_webview);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        description = getIntent().getStringExtra("description");
        imageUrl = getIntent().getStringExtra("image");
        AppLogger.getInstance().d("===============================huodong:" + url);
        AppLogger.getInstance().d("===============================huodongcontent:" + title + "|" + description + "|" + imageUrl);
        // targetUrl is the result of appendQueryConnector(url) followed by source=android. When
        // the url extra is missing, targetUrl stays null.
        if (url != null) {
            targetUrl = AppUtils.appendQueryConnector(url) + "source=android";
        }
        setClickListeners();
        initWebView();
    }

    /**
     * 设置点击监听器
     */
    private void setClickListeners() {
        findViewById(R.id.action_back).setOnClickListener(this);
        findViewById(R.id.action_share).setOnClickListener(this);
    }

    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progress_webpayer);
        webView = (WebView) findViewById(R.id.action_webview);
        WebSettings webSettings = webView.getSettings();
        // Password and form-data saving are turned off, while JavaScript, DOM storage and
        // databases are turned on for the page.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置只有一列
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach the JavaScriptBridge under the global name "android".
        webView.addJavascriptInterface(new JavaScriptBridge(ActionWebViewActivity.this),
                "android");
        webView.loadUrl(targetUrl);
        webView.setWebChromeClient(new ActionWebChromeClient(this));
        webView.setWebViewClient(new ActionWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back in web history and consumes the event. With no history, it
        // starts MainActivity with extra_pos 0 if MainActivity is not running, and then finishes.
        // Otherwise it simply finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                if (AppUtils.isActivityRunning(this, MainActivity.class) == false) {
                    Intent intent = new Intent(ActionWebViewActivity.this, MainActivity.class);
                    intent.putExtra("extra_pos", 0);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        }
        // Keys other than back, and a back press that finished the activity, still reach the base
        // handler.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The on-screen back button repeats the back-key logic.
            case R.id.action_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (AppUtils.isActivityRunning(this, MainActivity.class) == false) {
                        Intent intent = new Intent(ActionWebViewActivity.this, MainActivity.class);
                        intent.putExtra("extra_pos", 0);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.action_share:
                // The same image URL fills both image arguments. The shared link is the raw url
                // extra, not targetUrl with its source parameter.
                String imgUrl = imageUrl ;// 分享图片
                ShareHelper.getInstance()
                        .share(ActionWebViewActivity.this, title, url, description, imgUrl, imgUrl);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the share board through the shared social service when this activity is
        // destroyed.
        ShareBoardManager.getInstance(this).getSocialService().dismissShareBoard();
    }
}
