/*
 * Mirrors page-load progress on the activity's progress bar: at 100 the bar is hidden; below 100
 * it is shown again if hidden, then set to the new value.
 */
package cn.zalravia.mobile.activity.electroniccard;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CardChromeClient extends WebChromeClient {
    final CardActivity activity;

    CardChromeClient(CardActivity cardActivity) {
        super();
        activity = cardActivity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // 8 is View.GONE, so a bar hidden by a finished load reappears when the next load
            // starts.
            if (activity.progressBar.getVisibility() == 8) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
    }
}
