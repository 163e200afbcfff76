/*
 * Download callbacks plus the message codes that DownloadThread sends and DownloadHandler maps
 * back onto these methods.
 */
package cn.zalravia.mobile.download;

public interface DownloadListener2 {
	public final static int CODE_START = 0;
	public final static int CODE_COMPLETE = 1;
	public final static int CODE_PROGRESS = 2;
	public final static int CODE_ERROR = 3;
	public final static int CODE_CANCEL = 4;

	public void onStart();

	public void onProgress(int progress);

	public void onComplete(String path);

	public void onError();

	public void onCancel();
}
