/*
 * Drives RulesMessageActivity's progress bar from the web view's load progress.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final RulesMessageActivity activity;

    ProgressChromeClient(RulesMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        /*进度条 开始*/
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden. Any lower value shows it again and sets its progress, so a new
        // page load brings the bar back.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE)
                activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
        /*进度条 结束*/
    }
}
