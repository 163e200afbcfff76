/*
 * Reads memory figures, each in kilobytes: a process's PSS through ActivityManager, total RAM from
 * the MemTotal line of /proc/meminfo, and available RAM from ActivityManager.MemoryInfo. If the
 * ActivityManager lookup throws, the result is 0.
 */
package com.cn21.ued.apm.util.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.cn21.ued.apm.util.AppLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 内存工具类
 */
public class MemoryUtil {

	private static final String TAG = MemoryUtil.class.getSimpleName();

	/**
	 * 获取指定PID的程序运行内存（PSS）
	 */
    public static int getProcessPss(int pid, Context context) {
        int size = 0;
        ActivityManager am = null;
        try {
			am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        } catch (Exception e) {
            return size;
        }
        final Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[]{ pid });
        memInfo[0].getTotalSharedDirty();
        // Only one pid is requested, so only entry 0 is read; getTotalPss is in kB.
        size = memInfo[0].getTotalPss();
        return size;
    }

    /**
     * 读取 Total Memory
	 */
    public static long getTotalMemory() {
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2 = "";
        String[] arrayOfString;
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String line;
            while ((line = localBufferedReader.readLine()) != null) {
                // The last matching line wins. For example, "MemTotal:  1000000 kB" becomes
                // "1000000 kB" after the split and trim.
                if (line.contains("MemTotal")) {
                    str2 = line.split(":")[1].trim();
                }
            }
            localBufferedReader.close();
			// eg: str2 = "1000000 kb";
			arrayOfString = str2.split(" "); // split off "kB"
			String value = arrayOfString[0].trim();
            // Only IOException is caught. If no MemTotal line was found, str2 stays empty and
            // parseLong throws NumberFormatException to the caller.
            return Long.parseLong(value);// 获得系统总内存，单位是KB
        } catch (IOException e) {
            AppLog.debugMessage(TAG, "IOException: " + e.getMessage());
        }
        return initial_memory;
    }

    /**
     * 获取当前可用内存
	 */
    public static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager am = null;
        try {
			am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        } catch (Exception e) {
			return 0;
        }
		am.getMemoryInfo(mi);

		// availMem is in bytes; for example, 2147483648 divided by 1024 gives 2097152 kB.
		long mAvailableMem = (mi.availMem / 1024);
		return mAvailableMem;
    }
}
