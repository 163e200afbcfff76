/*
 * Installs a process-wide handler for uncaught exceptions. It turns each throwable into a
 * stack-trace string and uses the MD5 of that string as a key. If ApmConfig marks the key as
 * ignored, nothing is reported. Otherwise it fills a CrashInfo, starts a CrashReportThread with
 * the shared context, and waits for it to finish. It then hands the crash to the previously
 * installed handler, or kills the process.
 */
package com.cn21.ued.apm.service;

import android.content.Context;
import android.os.Environment;

import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.model.CrashInfo;
import com.cn21.ued.apm.util.Md5Util;
import com.cn21.ued.apm.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * UncaughtException处理类,当程序发生未捕获异常时,uncaughtException()将会被调用
 * 收集异常信息,发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static Context appContext;
	private static CrashHandler instance = new CrashHandler();
	/**
	 * Holds the handler installed before init ran; null means init has not installed this one yet.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = null;

    @SuppressWarnings("unused")
    private static final String CLASS_TAG = CrashHandler.class.getName();
    @SuppressWarnings("unused")
	private static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/ryg_test/log/";

    /**
     * 构造私有化
     */
	private CrashHandler() {
	}

    /**
     * 单例获取
     */
	public static CrashHandler getInstance() {
		return instance;
	}


    /**
     * 把异常堆栈信息转换成String类型的字符串
     */
    private static String stackTraceToString(Throwable e) {
        String returnStr = "";
        StringWriter sw = new StringWriter();
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(sw, true);
            e.printStackTrace(pw);
            pw.flush();
            pw.close();
            sw.flush();
            sw.close();
        } catch (IOException ie) {

        }

        // StringWriter keeps its buffer after close, so the trace text is still readable here.
        returnStr = sw.toString();
        return returnStr;
    }

	/**
	 * 设置该CrashHandler使用的Context对象
	 * @param context 赋予的App上下文
	 */
    public static void setContext(Context context) {
        appContext = context;
    }

	/**
	 * 初始化CrashHandler
	 * @param context 赋予的App上下文
	 */
    public final void init(Context context) {
        // The guard stops a second init from capturing this handler as the previous one.
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        CrashHandler.appContext = context.getApplicationContext();
    }
	
	/**
	 * App崩溃时的回调<br>
	 * 收集错误信息并上报
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			String stackTrace = stackTraceToString(ex);
			// Identical stack traces give the same key, so a crash already reported is skipped.
			String key = Md5Util.md5(StringUtils.orDefault(stackTrace, ""));
			if (ApmConfig.isIgnored(key) == true) {
				//已经上报，忽略
			} else {
				CrashInfo ci = new CrashInfo();
				ci.setMessage(ex.getLocalizedMessage());
				ci.setStackTrace(stackTrace);
				// An empty stack trace throws here; the catch below then skips the report.
				ci.setLineNumber(String.valueOf(ex.getStackTrace()[0].getLineNumber()));
				CrashReportThread crt = new CrashReportThread(CrashHandler.appContext, ci);
				crt.start();
				// join keeps the crashing thread alive until the report is sent, before the
				// process ends below.
				crt.join();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Checking against this avoids the handler calling itself in a loop.
		if (this.defaultHandler != null && this.defaultHandler != this) {
			this.defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
