/*
 * Uploads one pending page screenshot in the background. Every gate must pass: a network, a
 * non-emulator device, ApmConfig.mode not equal to "0", ReportCache.hasPendingPages false, and a
 * non-empty device model. It then uploads the image named after the pending page mark.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.util.ApmReporter;
import com.cn21.ued.apm.util.DeviceUtils;
import com.cn21.ued.apm.util.ReportCache;
import com.cn21.ued.apm.util.StringUtils;
import com.cn21.ued.apm.util.device.EmulatorDetector;

import java.io.File;

public class ScreenshotThread extends Thread {

    private Context context;

    public ScreenshotThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
		if (DeviceUtils.isNetworkAvailable(context)) {
			if (EmulatorDetector.isEmulator() == false 
					&& ApmConfig.mode.equals("0") == false 
					&& ReportCache.hasPendingPages(context) == false) {
				if (StringUtils.isEmpty(ApmConfig.deviceModel) == false) {
					String site = ReportCache.getPendingPageMark(context);

					if (null != site && (false == site.equals(""))) {
						// For example, the mark "home" gives the path externalCacheDir/home.png.
						String path = context.getExternalCacheDir()
								+ File.separator + site + ".png";
						ApmReporter.uploadPageImage(context, site, path);
					}
				}
			}
		}
    }
}
