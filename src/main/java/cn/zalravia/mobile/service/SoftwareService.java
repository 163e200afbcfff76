/*
 * Starts one background package download per start command, pairing each Downloader with a
 * SoftwareDownloadListener that holds that start's id.
 */
package cn.zalravia.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.zalravia.mobile.download.Downloader;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 后台下载新版本安装包，下载完成后打开安装界面
 * 启动参数: name 应用名称, url 安装包地址
 */
public class SoftwareService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent != null ? intent.getStringExtra("url") : null;
		// A null intent, or a missing or empty url, ends this start at once.
		if (url == null || url.equals("")) {
			stopSelf(startId);
			// Not restarted after being killed, so an interrupted download is not resumed.
			return START_NOT_STICKY;
		}
		String name = intent.getStringExtra("name");
		// A missing name leaves only the prefix text in the toast.
		AppUtils.showToast(this, "正在后台下载" + (name != null ? name : ""));
		new Downloader(new SoftwareDownloadListener(this, startId), url).start();
		return START_NOT_STICKY;
	}
}
