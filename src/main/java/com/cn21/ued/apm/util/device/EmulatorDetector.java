package com.cn21.ued.apm.util.device;

import android.os.Build;

/**
 * 判断设备是否是模拟器
 */
public final class EmulatorDetector {

	/**
	 * Return whether the device running this process appears to be a emulator;
	 */
    public static boolean isEmulator() {
        boolean rtn = true;
        try {
            rtn = Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk");
        } catch (Exception e) {
        }
        return rtn;
    }
}
