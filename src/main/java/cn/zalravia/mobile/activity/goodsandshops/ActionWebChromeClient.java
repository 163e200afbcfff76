/*
 * Drives the activity's progress bar from WebView load progress: shown and updated while a page
 * loads, hidden once progress reaches 100.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActionWebChromeClient extends WebChromeClient {
    final ActionWebViewActivity activity;

    ActionWebChromeClient(ActionWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);//加载完网页进度条消失
        } else {
            // A later load after the bar was hidden makes it visible again before the value is
            // set.
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            }
            activity.progressBar.setProgress(newProgress);//设置进度值
        }
    }
}
