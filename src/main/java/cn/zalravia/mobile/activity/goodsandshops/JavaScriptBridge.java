/*
 * Exposes fetchJson to page scripts and forwards each received string to an optional callback,
 * posting it to the activity's UI thread.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 网页与客户端交互接口，以"android"名称注入WebView。
 * 网页把数据（如店铺信息JSON）交给客户端时回调FetchCallback。
 */
public class JavaScriptBridge {

    /**
     * 网页交来JSON数据时回调（在主线程）
     */
    public interface FetchCallback {
        public void onFetch(String json);
    }

    private final Activity activity;
    /**
     * Null when built with the one-argument constructor; then every fetchJson call is dropped.
     */
    private final FetchCallback callback;

    public JavaScriptBridge(Activity activity) {
        this(activity, null);
    }

    public JavaScriptBridge(Activity activity, FetchCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 网页调用：android.fetchJson(json)
     */
    @JavascriptInterface
    public void fetchJson(final String json) {
        if (callback == null) {
            return;
        }
        // JavascriptInterface methods run on a WebView background thread, so the callback is
        // posted to the UI thread through a runnable that carries the json.
        activity.runOnUiThread(new FetchRunnable(callback, json));
    }

    private static class FetchRunnable implements Runnable {
        final FetchCallback callback;
        final String json;

        FetchRunnable(FetchCallback callback, String json) {
            this.callback = callback;
            this.json = json;
        }

        @Override
        public void run() {
            callback.onFetch(json);
        }
    }
}
