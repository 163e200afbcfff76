/*
 * Keeps monitoring records in the SQLite database from UedDatabase and uploads them in batches.
 * Each insert method adds a row of SQLite's current UTC time plus a data string to one cache
 * table. The matching report method reads at most 20 rows, joins them with newlines, passes the
 * text and ApmConfig.sessionId to TextDecryptor.decrypt, gzips it and posts it with the product ID
 * and public key from product_info. A code 0 reply replaces ApmConfig.sessionId with the returned
 * key and deletes that many rows. Database errors are swallowed.
 */
package com.cn21.ued.apm.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ued.apm.model.SessionInfo;
import com.cn21.ued.apm.config.ApmConfig;

import org.json.JSONObject;

public class ReportCache {
	
	private static final String TAG = ReportCache.class.getName();

	
	/**
	 * 将状态为1的页面重置为0
	 * @param context
	 */
	public static void resetPendingPages(Context context){

		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		try {
			// Moves every status-1 page back to status 0, so getPendingPageMark, which picks
			// status-0 rows, can return it again and hasPendingPages then reports false.
			db.execSQL("update page_info set status = 0 where status = 1");
		} catch (java.lang.Exception e) {
		} 
	}
	
	/**
	 * 保存用户的imei，mac，apmid，createTime到本地数据库
	 * @param context
	 * @param sInfo
	 */
	public static void saveUser(Context context, SessionInfo sInfo) {
		if ((sInfo == null) || (StringUtils.isEmpty(sInfo.getApmId()))
				|| (StringUtils.isEmpty(sInfo.getCreateTime())))
			return;

		SQLiteDatabase db = UedDatabase.getInstance(context).getWritableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select * from user", null);
		} catch (java.lang.Exception e) {
			return;
		}
		
		// Only the first identity is kept: once the user table has any row, later sessions are not
		// written, and getUser reads that row back.
		if (c.getCount()  != 0){
			return;
		}
		
		if ((sInfo != null) && (!StringUtils.isEmpty(sInfo.getApmId()))
				&& (!StringUtils.isEmpty(sInfo.getCreateTime()))) {
			String sql = "insert into user values(?,?,?,?)";
			// Values are bound in table column order imei, mac, apmid, createTime, the columns
			// getUser reads by name.
			String[] bindArgs = { sInfo.getImei(), sInfo.getMac(), sInfo.getApmId(),
					sInfo.getCreateTime() };
			try {
				db.execSQL(sql, bindArgs);
			} catch (java.lang.Exception e) {
				return;
			} 
		}
		
		if (!c.isClosed()){
			c.close();
		}
	}
	
	/**
	 * 插入UB数据
	 * @param context
	 * @param uData
	 */
	public static void insertUbRecord(Context context, String uData) {
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		// datetime('now') stores the UTC time as text in the first column; the report methods read
		// the data from column index 1 and match on both columns when deleting.
		String sql = "insert into ub_cache values(datetime('now'),?)";
		String[] bindArgs = new String[] { uData };
		try {
			db.execSQL(sql, bindArgs);
		} catch (java.lang.Exception e) {
		} 
	}
	
	public static void insertPageInfo(Context context,String pageMark,String status){
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		// Rows are only added here; updatePageStatus later changes every row that shares the mark.
		String sql = "insert into page_info(pageMark,status) values(?,?)";
		String[] bindArgs = new String[] { pageMark,status };
		try {
			db.execSQL(sql, bindArgs);
		} catch (java.lang.Exception e) {
		} 
	}
	
	/**
	 * 插入http,https访问数据
	 * @param context
	 * @param data
	 */
	public static void insertHttpRecord(Context context,String data){
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		String sql = "insert into http_cache values(datetime('now'),?)";
		String[] bindArgs = new String[] { data };
		try {
			db.execSQL(sql, bindArgs);
		} catch (java.lang.Exception e) {
			AppLog.debugMessage(TAG, "插入http数据库出错");
		} 
	}
	
	public static void updatePageStatus(Context context,String pageMark,String status){
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		String sql = "update page_info set status = ?  where pageMark = ?";
		String[] bindArgs = new String[] { status,pageMark };
		try {
			db.execSQL(sql, bindArgs);
		} catch (java.lang.Exception e) {
		} 
	}
	
	public static boolean hasPendingPages(Context context){
		int ret = 0;
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		Cursor cursor = null;
		try {
			// True when at least one page row has status 1; a failed query counts as none.
			cursor = db.rawQuery("select * from page_info where status = 1", null);
		} catch (java.lang.Exception e) {
			return false;
		}
		
		ret = cursor.getCount();
		
		if (ret > 0){
			if (!cursor.isClosed()){
				cursor.close();
			}
			return true;
		}
		
		if (!cursor.isClosed()){
			cursor.close();
		}
		
		return false;
	}
	
	public static String getPendingPageMark(Context context){
		String pageMark = "";
		int ret = 0;
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		Cursor cursor = null;
		try {
			// Returns the mark of the first status-0 row the query yields, or an empty string when
			// there is none or the query fails; no ORDER BY fixes which row is first.
			cursor = db.rawQuery("select * from page_info where status = 0", null);
		} catch (java.lang.Exception e) {
			return pageMark;
		}
		
		ret = cursor.getCount();
		if (ret > 0){
			cursor.moveToFirst();
			pageMark = cursor.getString(cursor.getColumnIndex("pageMark"));
		}
		
		if (!cursor.isClosed()){
			cursor.close();
		}
		
		return pageMark;
	}
	
	/**
	 * 插入页面事件数据
	 * @param context
	 * @param data
	 */
	public static void insertUeRecord(Context context,String data)
	{
		SQLiteDatabase db = UedDatabase.getInstance(context).getWritableDatabase();
					  
		String insertSql = "insert into ue_cache values(datetime('now'),?)";
		String[] insertArgs = new String[] { data };
		try {
			db.execSQL(insertSql, insertArgs);							
		} catch (java.lang.Exception e) {
		}
		
	}
	
	/**
	 * 插入productId publicKey
	 * @param context
	 * @param productId
	 * @param publicKey
	 */
	public static void insertProductInfo(Context context,String productId,String publicKey){
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		// Each call adds a row, while getProductId and getPublicKey read one row with no ORDER BY,
		// so with several rows the query does not fix which one they get.
		String sql = "insert into product_info(productId,publicKey) values(?,?)";
		String[] bindArgs = new String[] { productId,publicKey };
		try {
			db.execSQL(sql, bindArgs);
		} catch (java.lang.Exception e) {
		} 
	}
	
	/**
	 * 上报UB数据
	 * @param context
	 */
	public static void reportUb(Context context) {
		Cursor cursor;
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		try {
			// At most 20 rows go into one upload; the rest wait for later calls.
			cursor = db.rawQuery("select * from ub_cache limit 20", null);
		} catch (java.lang.Exception e) {
			return;
		}

		// On an empty table moveToFirst leaves the cursor after the last row, so the whole upload
		// is skipped.
		cursor.moveToFirst();
		try {
			if (!cursor.isAfterLast()) {
				AppLog.debugMessage(TAG,"UB 数据库有数据，共" + cursor.getCount() + "条");
				String pData = null;
				// Behaviour rows are sent only while ApmConfig.deviceModel is non-blank; a code -1
				// reply below clears it, which also stops reportHttp until something sets it
				// again.
				if(!StringUtils.isBlank(ApmConfig.deviceModel)) {			
					String zgadata;
					StringBuilder builder = new StringBuilder();
					do {
						builder.append(cursor.getString(1)).append("\n");
						cursor.moveToNext();
					} while (!cursor.isAfterLast());
	
					// Drops the trailing newline: rows "a" and "b" give "a\nb\n", sent as "a\nb".
					// A null data value is appended as the text "null".
					zgadata = builder.toString().substring(0, builder.toString()
							.length() - 1);
	
					pData = TextDecryptor.decrypt(zgadata,
							ApmConfig.sessionId);
	
					// postReport gets the endpoint, the current time, the gzipped text, the
					// product ID and public key from product_info, the constants 2 and 1, and the
					// page version; its reply is parsed as JSON.
					String key = ApmReporter.postReport(
							ApmConfig.serverUrl + "/api/appReportRest/userBehavior", System.currentTimeMillis(),
							GzipUtil.compress(pData), getProductId(context),
							2,1,getPublicKey(context),ApmConfig.pageVersion);
					boolean sent = false;
					if(!StringUtils.isBlank(key))
					{
						// A reply that is not JSON or has no integer code throws into the outer
						// catch, so no rows are deleted and the same batch is sent on the next
						// call.
						JSONObject jObj = new JSONObject(key);
						String status = String.valueOf(jObj.getInt("code"));
						int s = StringUtils.toInt(status, -5);
						sent = (0 == s);
						// Code -1 sets reportEnabled, clears deviceModel and returns before
						// deleting, leaving the batch cached; the finally block still closes the
						// cursor.
						if (s == -1)
						{
							ApmConfig.reportEnabled = true;
							ApmConfig.deviceModel = "";
							return;
						}
						else if (0 == s)
						{
							// If the reply has no key field, getString throws and the rows stay
							// cached.
							ApmConfig.sessionId = StringUtils
									.orDefault(jObj.getString("key"), "");
						}
					}
				
					// Deletes the first table row once per uploaded row: 20 sent rows give 20
					// single deletes. Each delete removes every row sharing the first row's time
					// and data, and relies on the table yielding the same leading rows it gave the
					// upload query.
					for (int i = 0; sent && i < cursor.getCount(); i++) {
						AppLog.debugMessage(TAG,"删除 UB数据库数据，共" + cursor.getCount() + "条数据，这是第"+i+"条数据；");
						String deleteSql = "delete from ub_cache where insertTime in (select insertTime from ub_cache limit 1) and insertData in (select insertData from ub_cache limit 1)";
						try {
							db.execSQL(deleteSql);
						} catch (java.lang.Exception e) {
						}
					}
				}
			}
		} catch (java.lang.Exception e) {
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	
	/**
	 * 插入异常数据
	 * @param context
	 * @param data
	 */
	public static void insertExceptionRecord(Context context,String data)
	{
		SQLiteDatabase db = UedDatabase.getInstance(context).getWritableDatabase();
					  
		String insertSql = "insert into exception_cache values(datetime('now'),?)";
		String[] insertArgs = new String[] { data };
		try {
			db.execSQL(insertSql, insertArgs);							
		} catch (java.lang.Exception e) {
		}
		
	}
	
	/**
	 * 上报http,https请求数据
	 * @param context
	 */
	public static void reportHttp(Context context){
		Cursor cursor;
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		try {
			// Same batch flow as reportUb, on http_cache with the httpRecord endpoint and
			// ApmConfig.networkVersion, including the deviceModel gate and the code -1 handling.
			cursor = db.rawQuery("select * from http_cache limit 20", null);
		} catch (java.lang.Exception e) {
			AppLog.debugMessage(TAG, "取数据出错了");
			return;
		}

		cursor.moveToFirst();
		AppLog.debugMessage(TAG,"共有数据：" + cursor.getCount() + "条");
		try {
			if (!cursor.isAfterLast()) {
				AppLog.debugMessage(TAG,"httpReport 数据库有数据，共" + cursor.getCount() + "条");
				String pData = null;
				if(!StringUtils.isBlank(ApmConfig.deviceModel)) {			
					String zgadata;
					StringBuilder builder = new StringBuilder();
					do {
						builder.append(cursor.getString(1)).append("\n");
						cursor.moveToNext();
					} while (!cursor.isAfterLast());
	
					zgadata = builder.toString().substring(0, builder.toString()
							.length() - 1);
	
					pData = TextDecryptor.decrypt(zgadata,
							ApmConfig.sessionId);
	
					String key = ApmReporter.postReport(
							ApmConfig.serverUrl + "/api/appReportRest/httpRecord", System.currentTimeMillis(),
							GzipUtil.compress(pData), getProductId(context),
							2,1,getPublicKey(context),ApmConfig.networkVersion);	
					// the response carries the next upload key, so its body is not logged
					AppLog.debugMessage(TAG, "httpReport rep received");
					boolean sent = false;
					if(!StringUtils.isBlank(key))
					{
						JSONObject jObj = new JSONObject(key);
						String status = String.valueOf(jObj.getInt("code"));
						int s = StringUtils.toInt(status, -5);
						sent = (0 == s);
						if (s == -1)
						{
							ApmConfig.reportEnabled = true;
							ApmConfig.deviceModel = "";
							// As in reportUb, this return leaves the batch cached; the finally
							// block closes the cursor.
							return;
						}
						else if (0 == s)
						{
							ApmConfig.sessionId = StringUtils
									.orDefault(jObj.getString("key"), "");
						}
					}
				
					// Runs only after a code 0 reply, deleting as many leading rows as were
					// uploaded.
					for (int i = 0; sent && i < cursor.getCount(); i++) {
						AppLog.debugMessage(TAG,"删除 UHttpReport数据库数据，共" + cursor.getCount() + "条数据，这是第"+i+"条数据；");
						String deleteSql = "delete from http_cache where insertTime in (select insertTime from http_cache limit 1) and insertData in (select insertData from http_cache limit 1)";
						try {
							db.execSQL(deleteSql);
						} catch (java.lang.Exception e) {
						}
					}
				}
			}
		} catch (java.lang.Exception e) {
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		
	}
	
	
	/**
	 * 插入自定义事件的数据
	 * @param context
	 * @param data
	 */
	public static void insertCustomEventRecord(Context context,
			String data) {
		SQLiteDatabase db = UedDatabase.getInstance(context)
				.getWritableDatabase();

		String insertSql = "insert into customevent_cache values(datetime('now'),?)";
		String[] insertArgs = new String[] { data };
		try {
			db.execSQL(insertSql, insertArgs);
		} catch (java.lang.Exception e) {
		}
	}
	
	/**
	 * 上报页面事件数据
	 * @param context
	 */
	public static void reportUe(Context context){
		Cursor c;
		SQLiteDatabase db = UedDatabase.getInstance(context)
				.getReadableDatabase();

		try {
			// Same upload flow as reportUb on ue_cache, but with no deviceModel gate and no
			// special case for code -1: any non-zero code simply keeps the rows for a later call.
			c = db.rawQuery("select * from ue_cache limit 20", null);
		} catch (java.lang.Exception e) {
			return;
		}

		c.moveToFirst();

		if (!c.isAfterLast()) {
			try {
				StringBuilder builder = new StringBuilder();
				do {
					builder.append(c.getString(1)).append("\n");
					c.moveToNext();
				} while (!c.isAfterLast());

				String data = builder.toString().substring(0, builder.toString().length() - 1);

				String pData = TextDecryptor.decrypt(data,
						ApmConfig.sessionId);

				String key = ApmReporter.postReport(
						ApmConfig.serverUrl + "/api/appReportRest/userEvent", System.currentTimeMillis(),
						GzipUtil.compress(pData), getProductId(context),
						2,1,getPublicKey(context),ApmConfig.eventVersion);
				boolean sent = false;
				if(!StringUtils.isBlank(key))
				{
					JSONObject jObj = new JSONObject(key);
					String status = String.valueOf(jObj.getInt("code"));
					int s = StringUtils.toInt(status, -1);
					sent = (0 == s);
					if (0 == s)
					{
						ApmConfig.sessionId = StringUtils
								.orDefault(jObj.getString("key"), "");
					}
				}
				
				// With sent false the loop body never runs, so a failed upload deletes nothing.
				for (int i = 0; sent && i < c.getCount(); i++) {
					String deleteSql = "delete from ue_cache where insertTime in (select insertTime from ue_cache limit 1) and insertData in (select insertData from ue_cache limit 1)";
					try {
						db.execSQL(deleteSql);
					} catch (java.lang.Exception e) {
					}
				}	
			} catch (java.lang.Exception e) {
				// A failure anywhere in the batch closes the cursor here and leaves every row
				// cached; the guarded close below then does nothing.
				if (!c.isClosed()) {
					c.close();
				}
			}
		}
		
		if (!c.isClosed()) {
			c.close();
		}
	}
	
	/**
	 * 删除状态为2的指定页面数据
	 * @param context
	 * @param pageMark
	 */
	public static void deletePageInfo(Context context,String pageMark){
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		try {
			// Only rows of this mark that have reached status 2 are removed; rows at status 0 or 1
			// stay.
			db.execSQL("delete from page_info where pageMark = ? and status = 2", new String[]{pageMark});
		} catch (java.lang.Exception e) {
		} 
	}
	
	/**
	 * 上报自定义数据
	 * 
	 * @param context
	 */
	public static void reportCustomEvent(Context context){
		Cursor c;
		SQLiteDatabase db = UedDatabase.getInstance(context)
				.getReadableDatabase();

		try {
			// Same flow as reportUe, on customevent_cache with the customEvent endpoint and
			// ApmConfig.customVersion.
			c = db.rawQuery("select * from customevent_cache limit 20", null);
		} catch (java.lang.Exception e) {
			return;
		}

		c.moveToFirst();

		if (!c.isAfterLast()) {
			try {
				StringBuilder builder = new StringBuilder();
				do {
					builder.append(c.getString(1)).append("\n");
					c.moveToNext();
				} while (!c.isAfterLast());

				String data = builder.toString().substring(0, builder.toString().length() - 1);

				String pData = TextDecryptor.decrypt(data,
						ApmConfig.sessionId);

				String key = ApmReporter.postReport(
						ApmConfig.serverUrl + "/api/appReportRest/customEvent", System.currentTimeMillis(),
						GzipUtil.compress(pData), getProductId(context),
						2,1,getPublicKey(context),ApmConfig.customVersion);
				boolean sent = false;
				if(!StringUtils.isBlank(key))
				{
					JSONObject jObj = new JSONObject(key);
					String status = String.valueOf(jObj.getInt("code"));
					int s = StringUtils.toInt(status, -1);
					sent = (0 == s);
					if (0 == s)
					{
						ApmConfig.sessionId = StringUtils
								.orDefault(jObj.getString("key"), "");
					}
				}
				
				for (int i = 0; sent && i < c.getCount(); i++) {
					String deleteSql = "delete from customevent_cache where insertTime in (select insertTime from customevent_cache limit 1) and insertData in (select insertData from customevent_cache limit 1)";
					try {
						db.execSQL(deleteSql);
					} catch (java.lang.Exception e) {
					}
				}	
			} catch (java.lang.Exception e) {
				if (!c.isClosed()) {
					c.close();
				}
			}
		}
		
		if (!c.isClosed()) {
			c.close();
		}
	}
	
	public static boolean hasPage(Context context,String pageMark){
		int ret = 0;
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();
		Cursor cursor = null;
		try {
			// Matches on the mark alone, whatever its status; a failed query returns false.
			cursor = db.rawQuery("select * from page_info where pageMark = ?", new String[]{pageMark});
		} catch (java.lang.Exception e) {
			return false;
		}
		
		ret = cursor.getCount();
		
		if (ret > 0){
			if (!cursor.isClosed()){
				cursor.close();
			}
			return true;
		}else{
			if (!cursor.isClosed()){
				cursor.close();
			}
			return false;
		}
	}
	
	/**
	 * 上报异常数据
	 * 
	 * @param context
	 */
	public static void reportException(Context context) {
		Cursor c;
		SQLiteDatabase db = UedDatabase.getInstance(context)
				.getReadableDatabase();

		try {
			// Same flow as reportUe, on exception_cache with the errorReport endpoint and
			// ApmConfig.errorVersion; non-zero codes keep the rows.
			c = db.rawQuery("select * from exception_cache limit 20", null);
		} catch (java.lang.Exception e) {
			return;
		}

		c.moveToFirst();

		if (!c.isAfterLast()) {
			try {
				StringBuilder builder = new StringBuilder();
				do {
					builder.append(c.getString(1)).append("\n");
					c.moveToNext();
				} while (!c.isAfterLast());

				String data = builder.toString().substring(0, builder.toString().length() - 1);

				String pData = TextDecryptor.decrypt(data,
						ApmConfig.sessionId);

				String key = ApmReporter.postReport(
						ApmConfig.serverUrl + "/api/appReportRest/errorReport", System.currentTimeMillis(),
						GzipUtil.compress(pData), getProductId(context),
						2,1,getPublicKey(context),ApmConfig.errorVersion);
				boolean sent = false;
				if(!StringUtils.isBlank(key))
				{
					JSONObject jObj = new JSONObject(key);
					String status = String.valueOf(jObj.getInt("code"));
					int s = StringUtils.toInt(status, -5);
					sent = (0 == s);
					if (0 == s)
					{
						ApmConfig.sessionId = StringUtils
								.orDefault(jObj.getString("key"), "");
					}
				}
				
				for (int i = 0; sent && i < c.getCount(); i++) {
					String deleteSql = "delete from exception_cache where insertTime in (select insertTime from exception_cache limit 1) and insertData in (select insertData from exception_cache limit 1)";
					try {
						db.execSQL(deleteSql);
					} catch (java.lang.Exception e) {
					}
				}	
			} catch (java.lang.Exception e) {
				if (!c.isClosed()) {
					c.close();
				}
			}
		}
		
		if (!c.isClosed()) {
			c.close();
		}
		
	}
	
	/**
	 * 从本地数据库获取用户的imei,mac,apmid,createTime信息
	 * @param context
	 */
	public static SessionInfo getUser(Context context) {
		String token;
		String imei;
		String apmId;
		String createTime;
		SessionInfo sInfo = null;

		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();

		Cursor c = null;
		try {
			// Picks the row with the greatest createTime text; saveUser inserts only into an empty
			// table.
			c = db.rawQuery(
					"select * from user t order by t.createTime desc limit 1", null);
		} catch (java.lang.Exception e) {
			return sInfo;
		}
		

		if (c.getCount() > 0) {
			c.moveToFirst();
			imei = c.getString(c.getColumnIndex("imei"));
			token = c.getString(c.getColumnIndex("mac"));
			apmId = c.getString(c.getColumnIndex("apmid"));
			createTime = c.getString(c.getColumnIndex("createTime"));
			
			sInfo = new SessionInfo();

			sInfo.setApmId(apmId);
			sInfo.setCreateTime(createTime);
			sInfo.setImei(imei);
			sInfo.setMac(token);

			// Besides returning the session, copies its fields into ApmConfig: imei to channelId,
			// mac to deviceId, apmid to userId and createTime to token. With an empty table or a
			// failed query ApmConfig is untouched and the result is null.
			ApmConfig.channelId = imei;
			ApmConfig.deviceId = token;
			ApmConfig.userId = apmId;
			ApmConfig.token = createTime;
			
			if (!c.isClosed()){
				c.close();
			}
		}else{
			if (!c.isClosed()){
				c.close();
			}
		}

		return sInfo;
	}
	
	public static boolean isProductConfigured(Context context)
	{
		String productId = getProductId(context);
		String publicKey = getPublicKey(context);
		
		// Each getter runs its own query; a null or blank value from either, including an empty
		// table or failed query, makes this false.
		if(StringUtils.isBlank(productId)||StringUtils.isBlank(publicKey))
		{
			return false;
		}
		
		return true;
	}
	
	public static String getProductId(Context context){
		String productId = null;
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();

		Cursor c = null;
		try {
			c = db.rawQuery(
					"select * from product_info limit 1", null);
		} catch (java.lang.Exception e) {
			return productId;
		}
		
		// Null when product_info is empty or the query fails; after the first close the second
		// check does nothing.
		if (c.getCount() > 0) {
			c.moveToFirst();
			productId = c.getString(c.getColumnIndex("productId"));
			if (!c.isClosed()){
				c.close();
			}
		}
		
		if (!c.isClosed()){
			c.close();
		}

		return productId;
	}
	
	public static String getPublicKey(Context context){
		String publicKey = null;
		SQLiteDatabase db = UedDatabase.getInstance(context).getReadableDatabase();

		Cursor c = null;
		try {
			c = db.rawQuery(
					"select * from product_info limit 1", null);
		} catch (java.lang.Exception e) {
			return publicKey;
		}
		
		// Reads the same first row as getProductId, so both values come from one row only while
		// the table holds a single row.
		if (c.getCount() > 0) {
			c.moveToFirst();
			publicKey = c.getString(c.getColumnIndex("publicKey"));
			if (!c.isClosed()){
				c.close();
			}
		}
		
		if (!c.isClosed()){
			c.close();
		}

		return publicKey;
	}
	
}
