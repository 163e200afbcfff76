/*
 * Completion callback for the media scan started by SaveImageTask; it holds a reference to that
 * task and takes no action when the scan finishes.
 */
package cn.zalravia.mobile.activity.order;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener2 implements
		MediaScannerConnection.OnScanCompletedListener {

	final SaveImageTask task;

	ScanCompletedListener2(SaveImageTask task) {
		this.task = task;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {

	}
}
