/*
 * Shows an account page in a WebView built in code, with JavaScript enabled and a JsBridge object
 * exposed under its class name. The url, access token and auto-login flag arrive as extras from
 * Authorizer.openMyPage, and onCreate then starts an AuthLoadTask on a new thread. applyAuthInfo
 * writes a signed request's post map as cookies for the url. sendResult parses a result string as
 * JSON for the static listener. The newest created activity stays reachable through getInstance
 * until it is destroyed.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.WebView;

import cn.com.chinatelecom.account.lib.apk.SignedRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 天翼帐号页面: WebView 由代码建立, 页面经 JsBridge 回传结果给 CtListener.
 */
public class WebViewActivity extends Activity {

    static final String EXTRA_URL = "url";
    static final String EXTRA_ACCESS_TOKEN = "accessToken";
    static final String EXTRA_AUTO_LOGIN = "autoLogin";

    private static WebViewActivity instance;
    /**
     * Static because Authorizer sets it before the activity exists; it outlives each activity and
     * stays set until the next openMyPage.
     */
    static CtListener listener;

    WebView webView;
    String url;
    String accessToken;
    boolean autoLogin;
    Handler handler = new ActivityHandler(this);

    public static WebViewActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        url = getIntent().getStringExtra(EXTRA_URL);
        accessToken = getIntent().getStringExtra(EXTRA_ACCESS_TOKEN);
        // Defaults to false when the extra is absent; openMyPage always passes true.
        autoLogin = getIntent().getBooleanExtra(EXTRA_AUTO_LOGIN, false);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ActivityWebViewClient(this));
        JsBridge bridge = new JsBridge(this);
        webView.addJavascriptInterface(bridge, bridge.getClassName());
        setContentView(webView);

        new Thread(new AuthLoadTask(this)).start();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only when this activity is still the current one, so destroying an
        // older activity doesn't unregister a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Gives the page the signed account parameters as cookies of its url. */
    void applyAuthInfo(String url, SignedRequest authInfo) {
        List cookies = new ArrayList();
        // The post map from the signed request is copied into KeyValueHolder pairs first; each
        // pair then becomes one "key=value" cookie for the given url, with the strings used as
        // they are.
        Iterator it = authInfo.preparePostMap().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            cookies.add(new KeyValueHolder(this, (String) entry.getKey(), (String) entry.getValue()));
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies must be accepted, or setCookie has no effect on what the page sees.
        cookieManager.setAcceptCookie(true);
        for (int i = 0; i < cookies.size(); i++) {
            KeyValueHolder cookie = (KeyValueHolder) cookies.get(i);
            cookieManager.setCookie(url, cookie.key + "=" + cookie.value);
        }
        // flush pushes the cookies to persistent storage.
        cookieManager.flush();
    }

    /**
     * With no listener the result is dropped, and a string that isn't valid JSON is printed and
     * dropped.
     */
    void sendResult(String para) {
        if (listener != null) {
            try {
                listener.callBack(new JSONObject(para));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
