/*
 * Mirrors a WebView's loading progress onto the club activity's progress bar, hiding the bar when
 * loading completes and showing it again once a new load reports progress.
 */
package cn.zalravia.mobile.activity.club;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient，负责显示网页加载进度
 *
 */
class ClubWebChromeClient extends WebChromeClient
{
    ClubWebChromeClient(ClubWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // webview加载，进度条负责显示
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden without setting its value; any lower value first shows a hidden
        // bar and then sets it, e.g. 40 after a finished page makes the bar visible at 40.
        if(newProgress == 100)
        {
            activity.progressBar.setVisibility(View.GONE);
        }
        else
        {
            if(activity.progressBar.getVisibility() == View.GONE)
            {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
    }

    final ClubWebActivity activity;
}
