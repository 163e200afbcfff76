/*
 * Reports page progress for VerticalBusinessAction. When the first load reaches 100, it clears
 * firstPageLoading and closes the loading dialog. Later loads show the progress bar below 100 and
 * hide it at 100.
 */
package cn.zalravia.mobile.activity.verticalBusiness;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VerticalBusinessChromeClient extends WebChromeClient {
    final VerticalBusinessAction activity;

    VerticalBusinessChromeClient(VerticalBusinessAction activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        //首次加载完成时关闭加载框，之后的页面用进度条显示进度
        if (newProgress == 100) {
            if (activity.firstPageLoading) {
                activity.firstPageLoading = false;
                activity.hideLoading();
            } else {
                activity.progressBar.setVisibility(View.GONE);
            }
        } else {
            if (!activity.firstPageLoading) {
                // Shows the bar again after it was hidden when the previous load finished.
                if (activity.progressBar.getVisibility() == View.GONE) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
                activity.progressBar.setProgress(newProgress);
            }
        }
    }
}
