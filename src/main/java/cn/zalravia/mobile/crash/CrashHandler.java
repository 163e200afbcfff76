/*
 * Records uncaught exceptions. The one shared instance, once given a Context through init, writes
 * each stack trace to a timestamped log file under the app's files directory. It then hands the
 * exception on to whatever default handler was in place when init ran.
 */
package cn.zalravia.mobile.crash;

import android.content.Context;

import cn.zalravia.mobile.util.AppLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写入应用目录下的crash文件夹，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Call this before installing the object with Thread.setDefaultUncaughtExceptionHandler,
	 * because init only records the current default handler. If this object is already the
	 * default, the earlier capture is kept, which stops uncaughtException from calling itself.
	 */
	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			defaultHandler = current;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Saving comes first because the platform's default handler typically ends the process.
		saveCrashInfo(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 保存崩溃日志，返回日志文件
	 */
	File saveCrashInfo(Throwable ex) {
		AppLogger.getInstance().e("uncaught exception: " + ex);
		// Without init there is nowhere to write, so only the log line above is produced.
		if (context == null) {
			return null;
		}
		File dir = new File(context.getFilesDir(), "crash");
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		// File names follow crash-yyyyMMdd-HHmmss.log, to the second; a second crash in the same
		// second reuses the name, and FileWriter overwrites the earlier file.
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
		File file = new File(dir, "crash-" + time + ".log");
		PrintWriter writer = null;
		try {
			// PrintWriter reports write errors only through checkError, so the catch below handles
			// a failure to open the file.
			writer = new PrintWriter(new FileWriter(file));
			ex.printStackTrace(writer);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
