/*
 * Sends one user-event report in the background. run passes the app id, app key, device id and
 * date captured by the constructor to ApmReporter.reportUserEvent. It does so only when a network
 * is available and ApmConfig.deviceModel is non-empty; otherwise the report is dropped without
 * retry.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.util.ApmReporter;
import com.cn21.ued.apm.util.DeviceUtils;
import com.cn21.ued.apm.util.StringUtils;

import java.util.Date;

public class DataReportThread extends Thread {

    @SuppressWarnings("unused")
    private static final String CLASS_TAG = DataReportThread.class.getName();
	
    private Context context;
	private String appId;
	private String appKey;
	private String deviceId;
	private Date date;
	
	public DataReportThread(Context context, String appId, String appKey, String deviceId, Date date) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		this.deviceId = deviceId;
		this.date = date;
	}

	@Override
	public void run() {
		if (DeviceUtils.isNetworkAvailable(this.context)) {
			if (StringUtils.isEmpty(ApmConfig.deviceModel) == false) {
				ApmReporter.reportUserEvent(this.context, appId, appKey, deviceId, date);
			}
		}
	}
}
