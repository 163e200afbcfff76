/*
 * Finishes one background download for SoftwareService. On success it opens the installer for the
 * file, on failure it shows a toast, and in both cases it stops the service for its own start id.
 */
package cn.zalravia.mobile.service;

import cn.zalravia.mobile.download.DownloadListener;
import cn.zalravia.mobile.util.AppUtils;

import java.io.File;

/**
 * 后台下载安装包的监听器
 */
class SoftwareDownloadListener extends DownloadListener {

	final SoftwareService service;
	final int startId;

	SoftwareDownloadListener(SoftwareService service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	@Override
	public void onComplete(String filePath) {
		AppUtils.installApk(new File(filePath), service);
		// stopSelf(startId) stops the service only if no later start has arrived, so a newer
		// download keeps it running.
		service.stopSelf(startId);
	}

	@Override
	public void onError() {
		AppUtils.showToast(service, "下载失败，请稍后重试");
		service.stopSelf(startId);
	}
}
