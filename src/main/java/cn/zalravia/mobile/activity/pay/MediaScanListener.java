/*
 * Media scanner completion callback that logs the scanned file path through the logger of the
 * activity, which it reaches through the stored save task.
 */
package cn.zalravia.mobile.activity.pay;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    
    final SaveQrCodeTask task;
    
    MediaScanListener(SaveQrCodeTask task) {
        this.task = task;
    }
    
    @Override
    public void onScanCompleted(String path, Uri uri) {
        task.activity.logger.e("path: " + path);
    }
    
}
