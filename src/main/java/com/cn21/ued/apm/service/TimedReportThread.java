/*
 * Reports one user-behaviour record in the background. The constructor captures the app id, app
 * key, device id, session id and start, end and report dates. run hands them in that order to
 * ApmReporter.reportUserBehavior, only when a network is available and ApmConfig.deviceModel is
 * non-empty.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.util.ApmReporter;
import com.cn21.ued.apm.util.DeviceUtils;
import com.cn21.ued.apm.util.StringUtils;

import java.util.Date;

/**
 * 用户行为的上报 线程
 */
public class TimedReportThread extends Thread {

    @SuppressWarnings("unused")
    private static final String CLASS_TAG = TimedReportThread.class.getName();
	
    private Context context;
	private String appId;
	private String appKey;
	private String deviceId;
	private String sessionId;
	private Date startDate;
	private Date endDate;
	private Date reportDate;
	
	public TimedReportThread(Context context, String appId, String appKey, String deviceId, 
			 String sessionId, Date startDate, Date endDate, Date reportDate) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		this.deviceId = deviceId;
		this.sessionId = sessionId;
		this.startDate = startDate;
		this.endDate = endDate;
		this.reportDate = reportDate;
	}

	@Override
	public void run() {
		if (DeviceUtils.isNetworkAvailable(this.context)) {
			// If either check fails the record is discarded; nothing here keeps it for a later
			// attempt.
			if (StringUtils.isEmpty(ApmConfig.deviceModel) == false) {
				ApmReporter.reportUserBehavior(this.context, appId, appKey,
						deviceId, sessionId, startDate, endDate, reportDate);
			}
		}
	}
}
