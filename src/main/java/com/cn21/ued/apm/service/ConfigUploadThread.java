/*
 * Runs one custom-event upload off the calling thread. run forwards the captured app id,
 * properties, token and app key to ApmReporter.reportCustomEvent, but only when DeviceUtils
 * reports a network and ApmConfig.deviceModel is already filled in.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.util.ApmReporter;
import com.cn21.ued.apm.util.DeviceUtils;
import com.cn21.ued.apm.util.StringUtils;

import java.util.Properties;

/**
 * 事件的上报 线程
 */
public class ConfigUploadThread extends Thread {

    @SuppressWarnings("unused")
    private static final String CLASS_TAG = ConfigUploadThread.class.getName();
	
    private Context context;
	private String appId;
	private Properties properties;
	private String token;
	private String appKey;
	
	public ConfigUploadThread(Context context, String appId, Properties properties, String token, String appKey) {
		this.context = context;
		this.appId = appId;
		this.properties = properties;
		this.appKey = appKey;
		this.token = token;
	}

	@Override
	public void run() {
		if (DeviceUtils.isNetworkAvailable(this.context)) {
			// An empty ApmConfig.deviceModel means device information is not ready yet; the event
			// is then dropped, not queued or retried.
			if (StringUtils.isEmpty(ApmConfig.deviceModel) == false) {
				ApmReporter.reportCustomEvent(context, appId, properties, token, appKey);
			}
		}
	}
}
