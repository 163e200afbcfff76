/*
 * Keeps the shared static state in ApmConfig up to date from an app's activities and starts the
 * background threads that report it. init stores the application context that every other method
 * hands to ReportCache and the threads, so that context stays null until init has run. Touch and
 * key callbacks only raise ApmConfig.eventCount. onResumeTrack marks the page and its start time.
 * endPageSession and checkSessionTimeout start report threads, and endPageSession may also save a
 * screenshot for upload.
 */
package com.cn21.ued.apm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.service.CrashHandler;
import com.cn21.ued.apm.service.DataReportThread;
import com.cn21.ued.apm.service.InitThread;
import com.cn21.ued.apm.service.ScreenshotThread;
import com.cn21.ued.apm.service.StartupReportThread;
import com.cn21.ued.apm.service.TimedReportThread;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * 页面跟踪：由UED*Activity在生命周期和输入事件中调用
 */
public final class ApmTracker {

	private static final String TAG = ApmTracker.class.getName();
	/** 两次用户事件上报的最小间隔 */
	private static final long REPORT_INTERVAL = 30 * 1000L;

	private static Context appContext;

	/**
	 * 首次调用时初始化：读取应用信息、安装崩溃处理并在后台取得产品信息
	 */
	public static void init(Context context) {
		// Later calls return at once, so setup runs once and the first caller's application
		// context is kept.
		if (appContext != null) {
			return;
		}
		appContext = context.getApplicationContext();
		ApmConfig.packageName = appContext.getPackageName();
		// A JVM system property apm.server, if set, replaces the server URL; otherwise the current
		// value stays.
		ApmConfig.serverUrl = System.getProperty("apm.server", ApmConfig.serverUrl);
		try {
			// A lookup failure is only logged, and appVersion keeps its earlier value.
			ApmConfig.appVersion = appContext.getPackageManager().getPackageInfo(ApmConfig.packageName, 0).versionName;
		} catch (Exception e) {
			AppLog.debugMessage(TAG, "get versionName error");
		}
		ApmConfig.appId = StringUtils.orDefault(DeviceUtils.getMetaDataString(appContext, "UED_APM_APP_ID"), "");
		ApmConfig.appKey = StringUtils.orDefault(DeviceUtils.getMetaDataString(appContext, "UED_APM_APP_KEY"), "");
		CrashHandler.getInstance().init(appContext);
		ReportCache.resetPendingPages(appContext);
		new InitThread(appContext).start();
	}

	public static void recordTouch(MotionEvent event) {
		// Only ACTION_UP counts, so one tap adds 1 however many move events it contains.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			ApmConfig.eventCount++;
		}
	}

	public static void handleKeyEvent(int keyCode, KeyEvent event) {
		// Counts every call whatever the key or action, unlike touches.
		ApmConfig.eventCount++;
	}

	/**
	 * 页面开始：记下页面和开始时间，会话未建立时请求会话
	 */
	public static void onResumeTrack(Activity activity) {
		ApmConfig.currentPage = activity.getClass().getName();
		ApmConfig.startDate = new Date();
		// ApmReporter.requestSession sets deviceModel on success. While deviceModel is empty,
		// every resume of an enabled tracker starts another StartupReportThread. Page and start
		// time are recorded even when disabled.
		if (ApmConfig.enabled && StringUtils.isEmpty(ApmConfig.deviceModel)) {
			new StartupReportThread(appContext, ApmConfig.appId, ApmConfig.appKey, ApmConfig.startDate).start();
		}
	}

	/**
	 * 页面结束：上报本次页面访问，页面未截过图时截图并上传
	 */
	public static void endPageSession(Activity activity) {
		if (!ApmConfig.enabled) {
			return;
		}
		ApmConfig.endDate = new Date();
		// The report time is a second Date taken just after endDate.
		new TimedReportThread(appContext, ApmConfig.appId, ApmConfig.appKey, ApmConfig.deviceId,
				ApmConfig.sessionId, ApmConfig.startDate, ApmConfig.endDate, new Date()).start();
		String pageMark = activity.getClass().getName();
		// A screenshot is only taken when mode is not "0" and the page has no entry yet. The entry
		// is inserted with status 0 only if the image was saved, and the upload thread starts
		// after that.
		if (!"0".equals(ApmConfig.mode) && !ReportCache.hasPage(appContext, pageMark)
				&& saveScreenshot(activity, pageMark)) {
			ReportCache.insertPageInfo(appContext, pageMark, "0");
			new ScreenshotThread(appContext).start();
		}
	}

	/**
	 * 离开页面时，距上次上报超过间隔则上报用户事件
	 */
	public static void checkSessionTimeout(Activity activity) {
		long now = System.currentTimeMillis();
		// For example, a call 40 s after the last report starts a report and moves the mark, while
		// a call 20 s after does nothing.
		if (ApmConfig.enabled && now - ApmConfig.lastReportTime >= REPORT_INTERVAL) {
			ApmConfig.lastReportTime = now;
			new DataReportThread(appContext, ApmConfig.appId, ApmConfig.appKey, ApmConfig.deviceId, new Date(now)).start();
		}
	}

	/**
	 * 把页面截图保存为 外部缓存目录/页面.png
	 */
	private static boolean saveScreenshot(Activity activity, String pageMark) {
		try {
			View view = activity.getWindow().getDecorView();
			// A view not yet laid out has width or height 0, which makes createBitmap throw, so
			// the method returns false.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(new File(activity.getExternalCacheDir(), pageMark + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// Frees the pixels after writing; on an exception this step is skipped.
			bitmap.recycle();
			return true;
		} catch (Exception e) {
			AppLog.debugMessage(TAG, "save screenshot error: " + e.getMessage());
			return false;
		}
	}
}
