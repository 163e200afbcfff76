/*
 * Turns app, device and session state from ApmConfig into tab-separated records and sends them to
 * the collection server. postReport is the one HTTP transport: it posts raw bytes with header
 * fields and an MD5 signature. fetchProductInfo writes the productId and publicKey into
 * ReportCache on success. requestSession and uploadPageImage read those values back to sign their
 * posts. requestSession also fills ApmConfig's sessionId and device fields, which the other record
 * builders read. Page, event, HTTP, custom-event and crash records are inserted into ReportCache,
 * followed by a call to its matching report method. Network and parse failures are logged and
 * swallowed rather than thrown.
 */
package com.cn21.ued.apm.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.model.CrashInfo;
import com.cn21.ued.apm.model.CustomEventRecord;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * 数据上报：生成各类记录写入本地缓存并发送到采集服务器（ApmConfig.serverUrl）
 */
public final class ApmReporter {

	private static final String TAG = ApmReporter.class.getName();
	/**
	 * Used for both the connect and the read timeout, in milliseconds (15 s).
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 向采集服务器POST一份数据
	 * @param url 上报地址
	 * @param time 时间戳
	 * @param data 请求体
	 * @param productId 产品ID
	 * @param compressType 压缩方式（2为gzip，0为不压缩）
	 * @param encryptType 加密方式（1为DES，0为不加密）
	 * @param publicKey 产品公钥，用于签名
	 * @param version 数据格式版本
	 * @return 服务器的应答内容，失败时返回null
	 */
	public static String postReport(String url, long time, byte[] data, String productId,
			int compressType, int encryptType, String publicKey, String version) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			// A null or empty productId or version is sent as an empty header value rather than
			// left out.
			conn.setRequestProperty("productId", StringUtils.orDefault(productId, ""));
			conn.setRequestProperty("timestamp", String.valueOf(time));
			conn.setRequestProperty("compress", String.valueOf(compressType));
			conn.setRequestProperty("encrypt", String.valueOf(encryptType));
			conn.setRequestProperty("version", StringUtils.orDefault(version, ""));
			// The signature is the lowercase hex MD5 of productId, the decimal timestamp and
			// publicKey joined with no separator. For example, "p1", 1000 and "k" hash the text
			// "p11000k"; a null or empty part adds nothing.
			conn.setRequestProperty("sign", Md5Util.md5(StringUtils.orDefault(productId, "") + time
					+ StringUtils.orDefault(publicKey, "")));
			// A null data array makes write throw, which the catch below turns into a null result.
			OutputStream os = conn.getOutputStream();
			os.write(data);
			os.close();
			// Any status but 200 counts as failure, including other 2xx codes.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				AppLog.debugMessage(TAG, "post " + url + " failed: " + conn.getResponseCode());
				return null;
			}
			// The reply is decoded as UTF-8 whatever charset the server declares.
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			AppLog.debugMessage(TAG, "post " + url + " error: " + e.getMessage());
			return null;
		} finally {
			// Runs on every path, including early returns and exceptions, so the connection is
			// always released.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 用appKey向服务器换取productId和publicKey并保存
	 */
	public static void fetchProductInfo(Context context, String timeNow, String data, String appKey) {
		try {
			// timeNow must parse as a long, and a failure is caught. appKey fills the productId
			// header, with no compression or encryption and empty publicKey and version, so the
			// signature is MD5 of appKey followed by timeNow.
			String rep = postReport(ApmConfig.serverUrl + "/api/appReportRest/productInfo",
					Long.parseLong(timeNow), CodecUtil.toBytes(data), appKey, 0, 0, "", "");
			if (StringUtils.isBlank(rep)) {
				return;
			}
			JSONObject jObj = new JSONObject(rep);
			// Only code 0 stores anything. A reply that lacks productId or publicKey makes
			// getString throw, and the exception is caught with nothing stored.
			if (jObj.getInt("code") == 0) {
				ReportCache.insertProductInfo(context, jObj.getString("productId"), jObj.getString("publicKey"));
			}
		} catch (Exception e) {
			AppLog.debugMessage(TAG, "fetchProductInfo error: " + e.getMessage());
		}
	}

	/**
	 * 上报设备信息以开始会话，成功后记下设备信息和会话密钥
	 */
	public static void requestSession(Context context, String appId, String appKey, Date time) {
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Width and height in pixels joined by "*", for example 1080*1920.
			String resolution = dm.widthPixels + "*" + dm.heightPixels;
			String language = Locale.getDefault().toString();
			String timeZone = TimeZone.getDefault().getID();
			// One line of 13 tab-separated fields; any null build value becomes "-".
			String data = line(appId, DeviceInfo.getDeviceHash(context), Build.MODEL, Build.VERSION.RELEASE,
					Build.MANUFACTURER, Build.BRAND, Build.CPU_ABI, resolution, language, timeZone,
					context.getPackageName(), ApmConfig.appVersion, format(time));
			// Sent gzip-compressed (compress 2), unencrypted (0), with time in milliseconds as the
			// timestamp and ApmConfig.pageVersion as the format version.
			String rep = postReport(ApmConfig.serverUrl + "/api/appReportRest/startup", time.getTime(),
					GzipUtil.compress(data), ReportCache.getProductId(context), 2, 0,
					ReportCache.getPublicKey(context), ApmConfig.pageVersion);
			if (StringUtils.isBlank(rep)) {
				return;
			}
			JSONObject jObj = new JSONObject(rep);
			// On code 0 the session key and device fields go into ApmConfig.
			// ApmTracker.onResumeTrack checks deviceModel for emptiness before starting a
			// StartupReportThread.
			if (jObj.getInt("code") == 0) {
				ApmConfig.sessionId = StringUtils.orDefault(jObj.getString("key"), "");
				ApmConfig.osVersion = Build.VERSION.RELEASE;
				ApmConfig.manufacturer = Build.MANUFACTURER;
				ApmConfig.brand = Build.BRAND;
				ApmConfig.cpuAbi = Build.CPU_ABI;
				ApmConfig.screenResolution = resolution;
				ApmConfig.language = language;
				ApmConfig.timeZone = timeZone;
				ApmConfig.deviceModel = Build.MODEL;
			}
		} catch (Exception e) {
			AppLog.debugMessage(TAG, "requestSession error: " + e.getMessage());
		}
	}

	/**
	 * 上报一次页面访问（用户行为）
	 */
	public static void reportUserBehavior(Context context, String appId, String appKey, String deviceId,
			String sessionId, Date startDate, Date endDate, Date reportDate) {
		// Duration in milliseconds is end minus start, and 0 when either date is null. For
		// example, start 1000 and end 6500 give 5500.
		long duration = (startDate != null && endDate != null) ? endDate.getTime() - startDate.getTime() : 0;
		// A null date formats to null, which line writes as "-".
		ReportCache.insertUbRecord(context, line(appId, deviceId, sessionId, ApmConfig.currentPage,
				format(startDate), format(endDate), String.valueOf(duration), format(reportDate)));
		ReportCache.reportUb(context);
	}

	/**
	 * 上报用户事件（触摸、按键次数）
	 */
	public static void reportUserEvent(Context context, String appId, String appKey, String deviceId, Date date) {
		// The shared counter is read and then reset, so input counted later lands in the next
		// record. For example, 7 taps give a record of 7 and leave the counter at 0.
		int count = ApmConfig.eventCount;
		ApmConfig.eventCount = 0;
		ReportCache.insertUeRecord(context, line(appId, deviceId, ApmConfig.userId, ApmConfig.currentPage,
				String.valueOf(count), format(date)));
		ReportCache.reportUe(context);
	}

	/**
	 * 上报一次http请求记录
	 */
	public static void reportHttp(Context context, Date date, String appVersion, String packageName,
			String channel, String userId, String model, String osVersion, String imei, String token, String extra) {
		// This record starts with the formatted date, and every other field comes from the caller
		// rather than from ApmConfig.
		ReportCache.insertHttpRecord(context, line(format(date), appVersion, packageName, channel, userId,
				model, osVersion, imei, token, extra));
		ReportCache.reportHttp(context);
	}

	/**
	 * 上报自定义事件，每个属性一条记录
	 */
	public static void reportCustomEvent(Context context, String appId, Properties properties,
			String token, String appKey) {
		// One timestamp is taken for the whole call, so all records from it share the same time.
		String time = format(new Date());
		// propertyNames also yields names from the Properties' defaults, and getProperty reads
		// those too. Each name becomes one 14-column record, A to N.
		Enumeration<?> names = properties.propertyNames();
		while (names.hasMoreElements()) {
			String name = String.valueOf(names.nextElement());
			CustomEventRecord record = new CustomEventRecord();
			record.setColumnA(appId);
			record.setColumnB(ApmConfig.deviceId);
			record.setColumnC(ApmConfig.userId);
			record.setColumnD(token);
			record.setColumnE(ApmConfig.currentPage);
			record.setColumnF(escape(name));
			record.setColumnG(escape(properties.getProperty(name)));
			record.setColumnH(time);
			record.setColumnI(ApmConfig.appVersion);
			record.setColumnJ(ApmConfig.channelId);
			record.setColumnK(ApmConfig.deviceModel);
			record.setColumnL(ApmConfig.osVersion);
			record.setColumnM(ApmConfig.networkType);
			record.setColumnN(ApmConfig.customVersion);
			ReportCache.insertCustomEventRecord(context, record.toString());
		}
		// Runs even when properties is empty and nothing was inserted.
		ReportCache.reportCustomEvent(context);
	}

	/**
	 * 上报崩溃信息
	 */
	public static void reportException(Context context, CrashInfo crashInfo) {
		// Overwrites any date already on crashInfo with the current time, which then becomes the
		// record's time.
		crashInfo.setDate(new Date());
		// Ten fields; line escapes them, so a multi-line stack trace is stored on one record line.
		ReportCache.insertExceptionRecord(context, line(ApmConfig.appId, ApmConfig.deviceId,
				ApmConfig.currentPage, ApmConfig.appVersion, ApmConfig.deviceModel, ApmConfig.osVersion,
				format(crashInfo.getDate()), crashInfo.getMessage(), crashInfo.getLineNumber(),
				crashInfo.getStackTrace()));
		ReportCache.reportException(context);
	}

	/**
	 * 上传页面截图，成功后将页面状态置为2（已上传）
	 */
	public static void uploadPageImage(Context context, String site, String path) {
		File file = new File(path);
		// A missing file is marked 2 at once, with no network call.
		if (!file.isFile()) {
			ReportCache.updatePageStatus(context, site, "2");
			return;
		}
		// Status 1 is set before the upload. The final update below always runs because exceptions
		// are caught, and it replaces the 1 with 2 on success or 0 on failure.
		ReportCache.updatePageStatus(context, site, "1");
		String status = "0";
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] image = readAll(in);
			// The page mark is URL-encoded into the query, and the image bytes are posted raw with
			// compress and encrypt both 0.
			String rep = postReport(ApmConfig.serverUrl + "/api/appReportRest/pageImage?pageMark="
					+ URLEncoder.encode(site, "UTF-8"), System.currentTimeMillis(), image,
					ReportCache.getProductId(context), 0, 0, ReportCache.getPublicKey(context), ApmConfig.pageVersion);
			// Success needs a non-blank reply with code 0; only then is the local image file
			// deleted.
			if (!StringUtils.isBlank(rep) && new JSONObject(rep).getInt("code") == 0) {
				status = "2";
				file.delete();
			}
		} catch (Exception e) {
			AppLog.debugMessage(TAG, "uploadPageImage error: " + e.getMessage());
		}
		ReportCache.updatePageStatus(context, site, status);
	}

	/**
	 * Reads the stream to its end in 4 KB chunks and closes it even when a read fails.
	 */
	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return bos.toByteArray();
	}

	private static String format(Date date) {
		if (date == null) {
			return null;
		}
		// A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
		// It uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
	}

	/**
	 * 记录中的一个字段：换行和制表符转义，使一条记录占一行
	 */
	private static String escape(String value) {
		if (value == null) {
			return null;
		}
		// Carriage returns are dropped, and newlines and tabs become a backslash followed by n or
		// t. For example, a TAB b CR LF c becomes a\tb\nc with literal backslashes.
		return value.replace("\r", "").replace("\n", "\\n").replace("\t", "\\t");
	}

	/**
	 * 以制表符连接字段组成一条记录，空字段记为"-"
	 */
	private static String line(String... values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append('\t');
			}
			// Each value is escaped, and then null or empty becomes "-". For example, ("a", null,
			// "") gives a, -, - separated by tabs.
			sb.append(StringUtils.orDefault(escape(values[i]), "-"));
		}
		return sb.toString();
	}
}
