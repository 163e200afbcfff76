/*
 * Opens the SDK's SQLite file through a single shared helper and creates all its tables on first
 * open. These are the user, product info and page status tables, plus five cache tables that each
 * hold an insert time and a record's text.
 */
package com.cn21.ued.apm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * APM本地缓存数据库：用户、产品信息、页面截图状态与各类待上报数据
 */
public final class UedDatabase extends SQLiteOpenHelper {

	private static final String DB_NAME = "ued_apm.db";
	private static final int DB_VERSION = 1;
	private static final String[] CACHE_TABLES = { "ub_cache", "http_cache", "ue_cache",
			"exception_cache", "customevent_cache" };

	private static UedDatabase instance;

	private UedDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so concurrent first calls build one helper. It keeps the application context
	 * rather than a caller's activity.
	 */
	public static synchronized UedDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new UedDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table user(imei text, mac text, apmid text, createTime text)");
		db.execSQL("create table product_info(productId text, publicKey text)");
		db.execSQL("create table page_info(pageMark text, status integer)");
		// Each cache table gets the same two text columns.
		for (int i = 0; i < CACHE_TABLES.length; i++) {
			db.execSQL("create table " + CACHE_TABLES[i] + "(insertTime text, insertData text)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
