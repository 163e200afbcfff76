/*
 * Delivers download events on the thread whose looper created it, turning each message code into
 * one call on the Downloader's listener, with the progress value or completed file path taken from
 * msg.obj. Events are dropped while the listener is null, and unknown codes are ignored.
 */
package cn.zalravia.mobile.download;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final Downloader downloader;

	DownloadHandler(Downloader paramDownloader) {
		this.downloader = paramDownloader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DownloadListener.CODE_START:
			if (this.downloader.listener != null) {
				this.downloader.listener.onStart();
			}
			break;
		case DownloadListener.CODE_COMPLETE:
			if (this.downloader.listener != null) {
				this.downloader.listener.onComplete((String) msg.obj);
			}
			break;

		case DownloadListener.CODE_PROGRESS:
			if (this.downloader.listener != null) {
				this.downloader.listener
						.onProgress(((Integer) msg.obj).intValue());
			}
			break;
		case DownloadListener.CODE_ERROR:
			if (this.downloader.listener != null) {
				this.downloader.listener.onError();
			}
			break;
		case DownloadListener.CODE_CANCEL:
			if (this.downloader.listener != null) {
				this.downloader.listener.onCancel();
			}
			break;
		default:
			break;

		}
	}

}
