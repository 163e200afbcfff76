/*
 * No-op implementation of every DownloadListener2 callback, so callers override only the events
 * they need.
 */
package cn.zalravia.mobile.download;

public class DownloadListener implements DownloadListener2 {

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(String filePath) {
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onCancel() {
	}

}
