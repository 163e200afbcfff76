/*
 * Reports one crash off the calling thread. It needs a context, a crash record and a network, and
 * it waits once for device information. It then hashes the stack trace into a key and reports only
 * keys that ApmConfig does not already mark as ignored.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.model.CrashInfo;
import com.cn21.ued.apm.util.ApmReporter;
import com.cn21.ued.apm.util.AppLog;
import com.cn21.ued.apm.util.DeviceUtils;
import com.cn21.ued.apm.util.Md5Util;
import com.cn21.ued.apm.util.StringUtils;

public class CrashReportThread extends Thread {

    private static String TAG = CrashReportThread.class.getName();

    private Context context;
    private CrashInfo crashInfo;

    public CrashReportThread(Context context, CrashInfo crashInfo) {
        this.context = context;
        this.crashInfo = crashInfo;
    }

    @Override
    public void run() {
    	if (this.context != null && this.crashInfo != null) {
			if (DeviceUtils.isNetworkAvailable(this.context)) {
				// If the device model is still empty, a single 10-second sleep gives it time to be
				// filled. An interrupt is only logged, and the re-check below still runs.
				if (StringUtils.isEmpty(ApmConfig.deviceModel) == true) {
					//设备信息未就绪时等待10秒
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						AppLog.error(TAG, e.getMessage());
					}
				}
				if (StringUtils.isEmpty(ApmConfig.deviceModel) == false) {
					String exceptionKey = Md5Util.md5(StringUtils.orDefault(this.crashInfo.getStackTrace(), ""));
					if (ApmConfig.isIgnored(exceptionKey) == false) {
						// The key goes into ApmConfig.ignoredKeys, with the device model as its
						// value, before reportException runs. A null stack trace hashes as the
						// empty string.
						ApmConfig.ignoredKeys.put(exceptionKey, ApmConfig.deviceModel);
						ApmReporter.reportException(this.context, this.crashInfo);
					}
				}
			}
    	}
    }
}
