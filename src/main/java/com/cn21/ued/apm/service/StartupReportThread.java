/*
 * Requests a reporting session in the background when a network is available and ReportCache says
 * the product is configured.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.util.ApmReporter;
import com.cn21.ued.apm.util.DeviceUtils;
import com.cn21.ued.apm.util.ReportCache;
import com.cn21.ued.apm.util.StringUtils;

import java.util.Date;

public class StartupReportThread extends Thread {

    @SuppressWarnings("unused")
    private static final String CLASS_TAG = StartupReportThread.class.getName();
	
    private Context context;
	private String appId;
	private String appKey;
	private Date time;

	public StartupReportThread(Context context, String appId, String appKey, Date time) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		this.time = time;
	}

	@Override
	public void run() {
		if (DeviceUtils.isNetworkAvailable(this.context)) {
			if (ReportCache.isProductConfigured(this.context)) {
				// Unlike the other report threads, this one acts only while ApmConfig.deviceModel
				// is still empty. It sets ApmConfig.reportEnabled to true before calling
				// ApmReporter.requestSession with the app credentials and time.
				if (StringUtils.isEmpty(ApmConfig.deviceModel) == true) {
					ApmConfig.reportEnabled = true;
					ApmReporter.requestSession(this.context, appId, appKey, time);
				}
			}
		}
	}
}
