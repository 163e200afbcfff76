/*
 * Background thread that streams the URL into a file made by AppUtils.createDownloadFile and
 * reports through the Downloader's handler: progress messages while reading, then a completion
 * message with the file's absolute path, or an error message on any exception. The shared
 * cancelled flag is checked before each chunk is written.
 */
package cn.zalravia.mobile.download;

import android.os.Message;

import cn.zalravia.mobile.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

class DownloadThread extends Thread {
	final Downloader downloader;
	final String url;

	DownloadThread(Downloader downloader, String url) {
		this.downloader = downloader;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(20000);
			long totalSize = conn.getContentLength();
			int downloadProgressTmp = 0;

			InputStream is = conn.getInputStream();
			File file = null;
			if (is != null) {
				file = AppUtils.createDownloadFile(this.url);
				BufferedOutputStream bos = null;
				BufferedInputStream bis = new BufferedInputStream(is);
				FileOutputStream fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos);

				long count = 0L;
				byte[] buffer = new byte[1024];

				int len;
				while ((len = bis.read(buffer)) != -1) {
					if (downloader.cancelled) {
						break;
					}
					bos.write(buffer, 0, len);

					count += len;
					// Percent of total bytes, truncated. Example: 51,200 of 204,800 bytes gives
					// 25, and a message is sent only when the percent has risen by at least one
					// since the last value sent.
					int downloadProgress = (int) ((double) count / totalSize
							* 100.0D);
					if (downloadProgress - downloadProgressTmp >= 1) {
						Message message = this.downloader.handler
								.obtainMessage(DownloadListener2.CODE_PROGRESS,
										Integer.valueOf(downloadProgress));
						this.downloader.handler.sendMessage(message);
						downloadProgressTmp = downloadProgress;
					}

				}

				AppUtils.closeStreams(bos, fos, is, bis, conn);
			}

			// The partial file of a cancelled download is deleted, and neither a cancel nor a
			// complete message is sent.
			if (downloader.cancelled || file == null) {
				file.delete();
			} else {
				Message message = this.downloader.handler.obtainMessage(
						DownloadListener2.CODE_COMPLETE, file.getAbsolutePath());
				this.downloader.handler.sendMessage(message);
			}

		} catch (ClientProtocolException e) {
			this.downloader.handler
					.sendEmptyMessage(DownloadListener2.CODE_ERROR);
		} catch (IOException e) {
			this.downloader.handler
					.sendEmptyMessage(DownloadListener2.CODE_ERROR);
		} catch (Exception e) {
			this.downloader.handler
					.sendEmptyMessage(DownloadListener2.CODE_ERROR);
		}
	}
}
