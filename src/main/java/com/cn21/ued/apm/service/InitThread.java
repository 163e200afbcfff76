/*
 * Does start-up registration off the UI thread in two passes. If ReportCache has no product
 * configured, it stores the app id and key read under UED_APM_APP_ID and UED_APM_APP_KEY, but only
 * when both are non-empty. If the product is still unconfigured, it takes the key from DeviceInfo
 * and XXTEA-encrypts the key plus the current time, using a key derived from their MD5. It then
 * passes the timestamp, the encoded ciphertext and the key to ApmReporter.fetchProductInfo.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.util.ApmReporter;
import com.cn21.ued.apm.util.CodecUtil;
import com.cn21.ued.apm.util.DeviceInfo;
import com.cn21.ued.apm.util.DeviceUtils;
import com.cn21.ued.apm.util.Md5Util;
import com.cn21.ued.apm.util.ReportCache;
import com.cn21.ued.apm.util.StringUtils;
import com.cn21.ued.apm.util.XxteaCipher;

/**
 * 模块初始化时的非UI工作 线程
 */
public final class InitThread extends Thread {
	
    private Context context;

    public InitThread(Context context) {
        this.context = context;
    }

    /*
         * App初始化工作
         */
    public final void run() {
		if (ReportCache.isProductConfigured(this.context) == false) {
			String appId = DeviceUtils.getMetaDataString(this.context, "UED_APM_APP_ID");
			String appKey = DeviceUtils.getMetaDataString(this.context, "UED_APM_APP_KEY");
			if (StringUtils.isEmpty(appId) == false && StringUtils.isEmpty(appKey) == false) {
				ReportCache.insertProductInfo(this.context, appId, appKey);
			}
		}

		if (ReportCache.isProductConfigured(this.context) == false) {
			// 未上报过处理适配，需要上报
			String appKey = DeviceInfo.getAppKey(this.context);
			if (StringUtils.isEmpty(appKey) == false) {
				String timeNow = String.valueOf(System.currentTimeMillis());
				String keyMd5 = Md5Util.md5(appKey + timeNow);

				String data = null;
				try {
					String msg = (appKey + timeNow);
					String enc = "UTF-8";
					// The cipher key is the MD5 string's bytes passed through CodecUtil.encode and
					// then decode. The same timeNow string is used in the message and sent to
					// fetchProductInfo.
					String keyHex = CodecUtil.encode(keyMd5.getBytes());

					if (msg != null && enc != null && keyHex != null) {
						byte[] keyBytes = CodecUtil.decode(keyHex);
						data = CodecUtil.encode(XxteaCipher.encrypt(msg.getBytes("UTF-8"), keyBytes));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any encoding or cipher failure ends run without calling fetchProductInfo.
					return;
				}
				ApmReporter.fetchProductInfo(this.context, timeNow, data, appKey);
			}
		}
    }
}
