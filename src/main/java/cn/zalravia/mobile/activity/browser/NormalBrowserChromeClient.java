/*
 * Mirrors the WebView's load progress on the activity's progress bar and hides the bar once
 * loading completes.
 */
package cn.zalravia.mobile.activity.browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NormalBrowserChromeClient extends WebChromeClient {

	final NormalBrowserActivity activity;

	NormalBrowserChromeClient(NormalBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// A progress value of 100 hides the bar. A later navigation reports values below 100, and
		// the else branch makes the bar visible again before setting its progress.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			if (activity.progressBar.getVisibility() == View.GONE)
				activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
	}
}
