/*
 * Sends one HTTP report in the background. It is built from app fields (version, package, channel,
 * user) and device fields (model, OS version, imei, token, extra) captured at construction. run
 * forwards all of them unchanged, in constructor order, to ApmReporter.reportHttp, once a network
 * is available and ApmConfig.deviceModel is non-empty.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.util.ApmReporter;
import com.cn21.ued.apm.util.DeviceUtils;
import com.cn21.ued.apm.util.StringUtils;

import java.util.Date;

/**
 * 自定义事件的上报 线程
 */
public class EventReportThread extends Thread {

    @SuppressWarnings("unused")
    private static final String CLASS_TAG = EventReportThread.class.getName();
	
    private Context context;
	private Date date;
	private String appVersion;
	private String packageName;
	private String channel;
	private String userId;
	
	private String model;
	private String osVersion;
	private String imei;
	private String token;
	private String extra;
	
	public EventReportThread(Context context, Date date, String appVersion, String packageName, String channel,
			String userId, String model, String osVersion, String imei, String token, String extra) {
		this.context = context;
		this.date = date;
		this.appVersion = appVersion;
		this.packageName = packageName;
		this.channel = channel;
		this.userId = userId;
		
		this.model = model;
		this.osVersion = osVersion;
		this.imei = imei;
		this.token = token;
		this.extra = extra;
	}

	@Override
	public void run() {
		if (DeviceUtils.isNetworkAvailable(this.context)) {
			// The model passed to the constructor is separate from ApmConfig.deviceModel; the
			// global value only decides whether anything is sent.
			if (StringUtils.isEmpty(ApmConfig.deviceModel) == false) {
				ApmReporter.reportHttp(this.context, date, appVersion, packageName, channel, userId, model, osVersion, imei, token, extra);
			}
		}
	}
}
