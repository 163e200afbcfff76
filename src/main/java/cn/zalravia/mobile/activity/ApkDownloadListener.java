/*
 * Receives progress and completion events from an APK download and passes them to the activity
 * held by the owning UpdateConfirmListener.
 */
package cn.zalravia.mobile.activity;

import java.io.File;

import cn.zalravia.mobile.download.DownloadListener;
import cn.zalravia.mobile.util.AppUtils;

class ApkDownloadListener extends DownloadListener {
    final UpdateConfirmListener parent;

    ApkDownloadListener(UpdateConfirmListener l) {
        parent = l;
    }

    @Override
    public void onComplete(String filePath) {
        // The install request for the downloaded file is started first, and then the activity is
        // finished.
        AppUtils.installApk(new File(filePath), parent.activity);
        parent.activity.finish();
    }

    @Override
    public void onProgress(int percent) {
        // Each percent value is logged at error level before the progress bar is updated.
        parent.activity.logger.e("percent: " + percent);
        parent.activity.progressBar.setProgress(percent);
    }

}
