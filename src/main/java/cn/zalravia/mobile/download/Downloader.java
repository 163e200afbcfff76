/*
 * Holds the listener, URL and cancel flag for one download. start spawns a new DownloadThread on
 * each call, and the DownloadHandler created with this object on the constructing thread relays
 * its events.
 */
package cn.zalravia.mobile.download;

import android.os.Handler;

public class Downloader {
	boolean cancelled;
	DownloadListener2 listener;
	private String url;
	Handler handler = new DownloadHandler(this);

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public Downloader(DownloadListener2 listener, String imageUrl) {
		this.listener = listener;
		this.url = imageUrl;
	}

	public void start() {
		startDownload(url);
	}

	private void startDownload(String url) {
		new DownloadThread(this, url).start();
	}

}
