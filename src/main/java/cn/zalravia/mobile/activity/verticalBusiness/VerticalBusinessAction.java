/*
 * Hosts a web page for the business type passed in the intent extra businessType. onCreate binds
 * the views and sets up the WebView with JavaScript, the android bridge and the two client
 * classes. It then requests the service URL with the user's session, and ServiceUrlCallback
 * handles the reply. The loading dialog stays up until VerticalBusinessChromeClient sees the first
 * page finish, and the back key steps through web history before leaving.
 */
package cn.zalravia.mobile.activity.verticalBusiness;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.goodsandshops.JavaScriptBridge;
import cn.zalravia.mobile.common.FindServiceUrlResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class VerticalBusinessAction extends BaseActivity {

    WebView webView;

    ProgressBar progressBar;

    /**
     * True until the first page reaches full progress. VerticalBusinessChromeClient reads it to
     * choose between closing the dialog and driving the progress bar.
     */
    boolean firstPageLoading = true;

    private String businessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_business_layout);

        businessType = getIntent().getStringExtra("businessType");

        initViews();

        loadServiceUrl();
    }

    private void initViews() {

        //拿到的progressbar
        progressBar = (ProgressBar) findViewById(R.id.vertical_business_progress_webpayer);

        webView = (WebView) findViewById(R.id.vertical_business_action_webview);

        //找到关闭按钮
        Button finishButton = (Button) findViewById(R.id.vertical_business_finish);
        finishButton.setOnClickListener(new FinishClickListener(this));

        //Web设置
        WebSettings webSettings = webView.getSettings();
        //告诉webview不需要保存密码
        webSettings.setSavePassword(false);
        //告诉不需要保存 form数据
        webSettings.setSaveFormData(false);
        //让webview支持javascript代码
        webSettings.setJavaScriptEnabled(true);
        //以概览模式加载页面，使内容适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        //网页适配手机屏幕的算法，这里是单排
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //android 与js交互方法获取接口
        webView.addJavascriptInterface(new JavaScriptBridge(this), "android");

        webView.setWebChromeClient(new VerticalBusinessChromeClient(this));
        webView.setWebViewClient(new VerticalBusinessWebClient(this));

    }

    private void loadServiceUrl() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "findServiceUrl");
        params.put("businessType", businessType);
        params.put("sessionId", app.getUserSession().getSessionId());
        params.put("userId", app.getUserSession().getUserId());

        // Opened before the lookup; VerticalBusinessChromeClient closes it when the first page
        // finishes loading.
        showLoading();

        HttpClient2.getSignedWithContext(this, AppConfig.API_ROUTER_URL, params, new ServiceUrlCallback(this, FindServiceUrlResponse.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // With web history, back goes back one page and consumes the key. Without history the case
        // falls through to default, and the base activity handles the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                    result = true;
                    break;
                }
            default:
                result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
