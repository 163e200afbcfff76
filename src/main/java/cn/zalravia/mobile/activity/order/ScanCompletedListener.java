/*
 * Logs the scanned file's path when the media scanner finishes, reaching the activity's logger
 * through the SaveImageRunnable it holds.
 */
package cn.zalravia.mobile.activity.order;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    final SaveImageRunnable outer;

    ScanCompletedListener(SaveImageRunnable outer) {

        this.outer = outer;
    }


    @Override
    public void onScanCompleted(String path, Uri uri) {
        outer.outer.activity.logger.d("path: " + path);
    }
}
