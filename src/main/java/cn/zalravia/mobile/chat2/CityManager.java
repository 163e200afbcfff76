/*
 * Keeps cities, opened and hot cities, search keywords, user records and logistics entries in one
 * SQLite database owned by the inner helper. init must run first, since context and dbHelper stay
 * null until then. Every public method is synchronized on the singleton, so calls run one at a
 * time. Some methods build a fresh helper from the stored context and close the database when
 * done, while others reuse the shared helper and leave it open. Methods that return a Cursor hand
 * it back open, and the caller must close it.
 */
package cn.zalravia.mobile.chat2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.zalravia.mobile.activity.home.selectcity.CityItem;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.CityCache.CityInfo;
import cn.zalravia.mobile.common.LogisticsCache;
import cn.zalravia.mobile.common.O2OCityResponse;
import cn.zalravia.mobile.common.O2OCityResponse.O2OCity;
import cn.zalravia.mobile.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class CityManager {
	/**
	 * Eagerly created singleton; both fields below it are filled only by init.
	 */
	private static CityManager INSTANCE = new CityManager();
	private Context context;
	private DatabaseHelper dbHelper;
	private static final String DB_NAME = "besttonestore.db";
	
	/**
	 * Raising this value makes existing installs run onUpgrade with their old number, while a
	 * fresh install runs only onCreate, so onCreate must build the final schema on its own.
	 */
	private static final int DB_VERSION = 5;
	
	/**
	 * Used by saveLogistics to log the row id that replace returns.
	 */
	public static AppLogger logger = AppLogger.getInstance();
	
	private CityManager(){
		
	}
	
	public static CityManager getInstance(){
		return CityManager.INSTANCE;
	}
	
	/**
	 * 初始化数据库
	 * @param context
	 */
	public void init(Context context){
		// Kept because saveKeyword, clearKeywords, getKeywordHistory and clearO2oAndHotCities each
		// build their own helper from it.
		this.context = context;
		this.dbHelper = new DatabaseHelper(context);
	}
	
	/**
	 * 保存关键字历史记录，如果已存在该记录，则更新时间，如不存在，则新插入一条记录
	 * @param keyword
	 */
	public synchronized void saveKeyword(String keyword){
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// The lookup decides between update and insert, so a keyword saved twice leaves one row
		// with only its time refreshed; that time orders getKeywordHistory.
		Cursor cursor = db.query(KeywordsTable.TABLE_NAME, null, "keyword=?", 
				new String[]{keyword}, null, null, null);
		ContentValues values = new ContentValues();
		values.put(KeywordsTable.KEYWORD_COLUMN, keyword);
		values.put(KeywordsTable.TIME_COLUMN, System.currentTimeMillis());
		if(cursor.moveToNext()){//如果找到，则更新这条记录
			db.update(KeywordsTable.TABLE_NAME, values, "keyword=?", new String[]{keyword});
		}else{//找不到，则新插入
			db.insert(KeywordsTable.TABLE_NAME, null, values);
		}
		cursor.close();
		db.close();
	}
	
	/**
	 * 清除关键字缓存记录
	 */
	public synchronized void clearKeywords(){
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		db.delete(KeywordsTable.TABLE_NAME, null, null);
		db.close();
	}
	
	/**
	 * 保存省、市、县/区，保存到citys表中
	 * @param cityCache
	 */
	public synchronized void saveCities(CityCache cityCache){
		// All rows go in one transaction. CONFLICT_REPLACE on the id primary key overwrites rows
		// with the same id, so re-saving a dictionary never duplicates them. parent_map and
		// child_map are not written, so a replaced row ends up with those columns null.
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			
			
			for(CityInfo info : cityCache.getCityDict()){
				ContentValues values = new ContentValues();
				values.put("id", info.getId());
				values.put("code", info.getCode());
				values.put("grade", info.getGrade());
				values.put("name", info.getName());
				values.put("parent_id", info.getParentId());
				db.insertWithOnConflict("citys", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 清除省、市、县/区
	 */
	public synchronized void clearCities(){
		// Deletes every row of citys through the shared helper and leaves the database open.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("citys", null, null);
	}
	
	/**
	 * 获得名字
	 * @param id
	 * @return
	 */
	public synchronized String getCityName(String id) {
		// Returns the name of the row whose id matches, or an empty string when there is none.
		// Both branches end the read transaction and close store before returning.
		SQLiteDatabase store = dbHelper.getWritableDatabase();
		store.beginTransaction();
		String cityName="";
		String sql = "select * from citys where id=?";
		// String.valueOf on a null id gives the text "null", so the query then looks for a row
		// whose id is literally that text.
		Cursor cursor = store.rawQuery(sql, new String[]{String.valueOf(id)});
		try {
			if (cursor.moveToFirst()) {
				cityName = cursor.getString(cursor.getColumnIndex("name"));
				store.endTransaction();
				store.close();
				cursor.close();
				return cityName;
			} else {
				store.endTransaction();
				store.close();
				cursor.close();
				return "";
			}
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	
	/**
	 * The int grade is joined into the SQL, and rows come back ordered by id; the cursor is
	 * returned open for the caller to close.
	 */
	public synchronized Cursor queryCitiesByGrade(int grade){
		SQLiteDatabase store = dbHelper.getWritableDatabase();
		String sql = "select * from citys where grade="+grade+" order by id";
		return store.rawQuery(sql, null);
	}
	
	/**
	 * Maps the first row with the given name into a CityInfo, or returns null when no row matches.
	 */
	public synchronized CityInfo getCityByName(String name){
		SQLiteDatabase store = dbHelper.getReadableDatabase();
		store.beginTransaction();
	
		Cursor c = store.query("citys", null, "name=?", 
				new String[]{name}, null, null, null);
		CityInfo info = null;
		if(c.moveToNext()){
			// CityInfo is an inner class of CityCache, so it needs a throwaway enclosing instance.
			info = new CityCache().new CityInfo();
			info.setChildMap(c.getString(c.getColumnIndex("child_map")));
			info.setCode(c.getString(c.getColumnIndex("code")));
			// grade is stored as INTEGER but read through getShort, so values outside the short
			// range would not come back intact.
			info.setGrade(c.getShort(c.getColumnIndex("grade")));
			info.setId(c.getString(c.getColumnIndex("id")));
			info.setName(c.getString(c.getColumnIndex("name")));
			info.setParentId(c.getString(c.getColumnIndex("parent_id")));
			info.setParentMap(c.getString(c.getColumnIndex("parent_map")));
			store.endTransaction();
			store.close();
			c.close();
		}else{
			store.endTransaction();
			store.close();
			c.close();
		}
		return info;
	}
	
	/**
	 * 查询子集城市
	 * @param id
	 * @param grade
	 * @return
	 */
	public synchronized Cursor queryChildCities(String id, int grade){
		// grade is joined into the SQL while the parent id is bound. For example, grade 2 with id
		// "10" returns the grade-2 rows whose parent_id is "10", ordered by id.
		SQLiteDatabase store = dbHelper.getWritableDatabase();
		String sql = "select * from citys where grade="+grade+" and parent_id=? order by id";
		return store.rawQuery(sql, new String[]{String.valueOf(id)});
	}
	
	/**
	 * 查询特定档次的所有城市
	 * @param grade
	 * @return
	 */
	public synchronized Cursor queryAllCitiesByGrade(int grade){
		// Builds the same statement as queryCitiesByGrade; the cursor stays open for the caller.
		SQLiteDatabase store = dbHelper.getWritableDatabase();
		String sql = "select * from citys where grade="+grade+" order by id";
		return store.rawQuery(sql, null);
	}
	
	
	/**
	 * 数据库操作辅助类，可用SQLiteOpenHelper中的onCreate和onUpgrade实现数据表的管理
	 *
	 */
	private class DatabaseHelper extends SQLiteOpenHelper{

		public DatabaseHelper(Context context) {
			// Building a helper does not open the file; that happens on the first
			// getReadableDatabase or getWritableDatabase call.
			super(context, DB_NAME, null, DB_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				Log.e("DBHELP======", "oncreate");
				db.execSQL("CREATE TABLE IF NOT EXISTS citys (id TEXT PRIMARY KEY,grade INTEGER,code TEXT,name TEXT,parent_id TEXT,parent_map TEXT,child_map TEXT)");
				db.execSQL(SearchHistoryTable.CREATE_SQL);
				db.execSQL(ShoppingCartTable.CREATE_SQL);
				db.execSQL(UserInfo2.CREATE_SQL);
				db.execSQL(KeywordsTable.CREATE_SQL);
				db.execSQL("CREATE TABLE IF NOT EXISTS logistics_table (id INTEGER PRIMARY KEY,is_hot INTEGER,express_code TEXT,express_name TEXT)");
				db.execSQL("CREATE TABLE IF NOT EXISTS o2ocity(area_code TEXT PRIMARY KEY, area_name TEXT)");
				db.execSQL("CREATE TABLE IF NOT EXISTS hotcity(area_code TEXT PRIMARY KEY, area_name TEXT)");  
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				if(oldVersion <= 1){
					// DEFAULT 0 gives rows that already exist a user type of 0.
					db.execSQL("ALTER TABLE " + UserInfo2.TABLE_NAME + " ADD " + UserInfo2.USER_TYPE_COLUMN + " INTEGER DEFAULT 0" + ";");  
					db.execSQL("CREATE TABLE IF NOT EXISTS o2ocity(area_code TEXT PRIMARY KEY, area_name TEXT)");
					db.execSQL("CREATE TABLE IF NOT EXISTS hotcity(area_code TEXT PRIMARY KEY, area_name TEXT)");
				}
				if(oldVersion <= 2){
					db.execSQL("ALTER TABLE " + UserInfo2.TABLE_NAME + " ADD " + UserInfo2.USER_PHOTO_COLUMN + " TEXT" + ";");  
					db.execSQL("ALTER TABLE " + UserInfo2.TABLE_NAME + " ADD " + UserInfo2.USER_NAME_COLUMN + " TEXT" + ";");  
				}
				if(oldVersion <= 3){
					db.execSQL("ALTER TABLE " + UserInfo2.TABLE_NAME + " ADD " + UserInfo2.KJG_REGISTER_STATUS_COLUMN + " INTEGER" + ";");  
					db.execSQL("ALTER TABLE " + UserInfo2.TABLE_NAME + " ADD " + UserInfo2.ID_NUM_COLUMN + " TEXT" + ";");  
					db.execSQL("ALTER TABLE " + UserInfo2.TABLE_NAME + " ADD " + UserInfo2.ACCESS_TOKEN_COLUMN + " TEXT" + ";");  
				}
				if(oldVersion <= 4){
					db.execSQL("ALTER TABLE " + UserInfo2.TABLE_NAME + " ADD " + UserInfo2.OPEN_ID_COLUMN + " TEXT" + ";");  
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取搜索关键字搜索历史，便于自动补全功能
	 * @return
	 */
	public synchronized List<String> getKeywordHistory(){
		// Returns at most the five most recent keywords, newest first, or an empty list when none
		// are stored.
		List<String> keywords = new ArrayList<String>();
		SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from "+KeywordsTable.TABLE_NAME +
				" order by "+KeywordsTable.TIME_COLUMN+" desc limit 5", null);
		while(cursor.moveToNext()){
			String keyword = cursor.getString(cursor.getColumnIndex(KeywordsTable.KEYWORD_COLUMN));
			keywords.add(keyword);
		}
		cursor.close();
		db.close();
		return keywords;
	}
	
	/**
	 * 保存开通城市列表
	 * @param o2oCities
	 */
	public synchronized void saveO2oCities(O2OCityResponse o2oCities){
		// When the area list is null, the transaction ends without being marked successful, so
		// nothing is written. Otherwise rows replace earlier ones that share an area_code.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();
			List<O2OCity> lists = o2oCities.getAreaList();
			if(lists != null){
				for (O2OCity o2oCity : lists) {
					ContentValues values = new ContentValues();
					values.put("area_code", o2oCity.getAreaCode());
					values.put("area_name", o2oCity.getAreaName());
					db.insertWithOnConflict("o2ocity", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
				db.setTransactionSuccessful();
			}
			db.endTransaction();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存选择城市页面的热门城市列表
	 */
	public synchronized void saveHotCities(O2OCityResponse hotCities){
		// The finally always ends the transaction. A null hot list throws inside the try, is
		// caught and printed, and the transaction is rolled back because it was never marked
		// successful.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();
			List<O2OCity> lists = hotCities.getHotAreaList();
			for (O2OCity o2oCity : lists) {
				ContentValues values = new ContentValues();
				values.put("area_code", o2oCity.getAreaCode());
				values.put("area_name", o2oCity.getAreaName());
				db.insertWithOnConflict("hotcity", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		
	}
	
	/**
	 * 清除开通城市、热门城市
	 */
	public synchronized void clearO2oAndHotCities(){
		// Empties both the opened-city and hot-city tables through a fresh helper, then closes the
		// database.
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		db.delete("o2ocity", null, null);
		db.delete("hotcity", null, null);
		db.close();
	}
	
	/**
	 * 获取所有开通城市
	 * @return
	 */
	public synchronized Cursor getO2oCities(){
		// Returns every opened-city row in no set order; the cursor stays open for the caller.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from o2ocity", null);
		return cursor;
	}
	
	/**
	 * 获取热门城市
	 * @return
	 */
	public synchronized Cursor getHotCities(){
		// Same contract as getO2oCities, but for the hot-city table.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from hotcity", null);
		return cursor;
	}
	
	/**
	 * 查找城市
	 * @param areaName
	 * @return
	 */
	public synchronized CityItem findCityItem(String areaName){
		// Never returns null: when no row matches, the CityItem comes back with id and name unset.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("citys", null, "name=?", 
				new String[]{areaName}, null, null, null);
		CityItem cityItem = new CityItem();
		if (cursor != null && cursor.moveToFirst()) {
			cityItem.setId(cursor.getString(cursor.getColumnIndex("id")));
			cityItem.setName(cursor.getString(cursor.getColumnIndex("name")));
		}
		db.close();
		return cityItem;
	}
	
	/**
	 * 根据用户id获取用户信息
	 */
	public synchronized UserInfo2 getUserInfo(String UserId) {
		// Returns null when no row matches or the query throws; the cursor is closed in finally
		// either way.
		SQLiteDatabase store = dbHelper.getReadableDatabase();
		Cursor c = null;
		try {
			c = store.rawQuery("SELECT * FROM " + UserInfo2.TABLE_NAME
					+ " WHERE " + UserInfo2.USER_ID_COLUMN + "=?",
					new String[] { String.valueOf(UserId) });
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				UserInfo2 userInfo2 = new UserInfo2();
				userInfo2.setUserId(UserId);
				// The IM account is built from the id rather than read from the table, so id "42"
				// gives "u_42".
				userInfo2.setImAccount("u_"+UserId);
				
				userInfo2.setUserNick(c.getString(c
						.getColumnIndex(UserInfo2.USER_NICK_COLUMN)));
				userInfo2.setSessionId(c.getString(c
						.getColumnIndex(UserInfo2.SESSION_ID_COLUMN)));
				
				
				userInfo2.setUserPhoto(c.getString(c.getColumnIndex(UserInfo2.USER_PHOTO_COLUMN)));
				userInfo2.setUserName(c.getString(c.getColumnIndex(UserInfo2.USER_NAME_COLUMN)));
				userInfo2.setLoginTime(c.getLong(c.getColumnIndex(UserInfo2.LOGIN_TIME_COLUMN)));
				userInfo2.setUserType(c.getInt(c.getColumnIndex(UserInfo2.USER_TYPE_COLUMN)));
				
				userInfo2.setAccessToken(c.getString(c.getColumnIndex(UserInfo2.ACCESS_TOKEN_COLUMN)));
				userInfo2.setIdNum(c.getString(c.getColumnIndex(UserInfo2.ID_NUM_COLUMN)));
				userInfo2.setKjgRegisterStatus(c.getInt(c.getColumnIndex(UserInfo2.KJG_REGISTER_STATUS_COLUMN)));
				
				userInfo2.setOpenId(c.getString(c.getColumnIndex(UserInfo2.OPEN_ID_COLUMN)));
				return userInfo2;
			} else {
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (c != null) {
				c.close();
				
			}
			
		}
	}
	
	/**
	 * 清除指定用户的信息
	 */
	public synchronized void deleteUserInfo(String userid) {
		// Removes every row whose user id equals the argument; an unknown id deletes nothing.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(UserInfo2.TABLE_NAME, UserInfo2.USER_ID_COLUMN + "=?",
				new String[] { userid });
	}
	

	
	/**
	 * 保存用户信息
	 */
	public synchronized void saveUserInfo(UserInfo2 userInfo2) {
		// replace inserts a new row, or first removes any row that clashes with a unique key of
		// the table.
		try{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(UserInfo2.USER_ID_COLUMN, userInfo2.getUserId());
		values.put(UserInfo2.SESSION_ID_COLUMN, userInfo2.getSessionId());
		values.put(UserInfo2.USER_NICK_COLUMN, userInfo2.getUserNick());
		values.put(UserInfo2.USER_NAME_COLUMN, userInfo2.getUserName());
		values.put(UserInfo2.USER_PHOTO_COLUMN, userInfo2.getUserPhoto());
		// The login time is always stamped as the current time; any value carried by the object is
		// ignored.
		values.put(UserInfo2.LOGIN_TIME_COLUMN, System.currentTimeMillis());
		values.put(UserInfo2.USER_TYPE_COLUMN, userInfo2.getUserType());
		
		values.put(UserInfo2.ACCESS_TOKEN_COLUMN, userInfo2.getAccessToken());
		values.put(UserInfo2.ID_NUM_COLUMN, userInfo2.getIdNum());
		values.put(UserInfo2.KJG_REGISTER_STATUS_COLUMN, userInfo2.getKjgRegisterStatus());
		
		values.put(UserInfo2.OPEN_ID_COLUMN, userInfo2.getOpenId());
		
		db.replace(UserInfo2.TABLE_NAME, null, values);
		}catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * replace is keyed on the integer id primary key, so saving the same id again overwrites that
	 * entry.
	 */
	public synchronized void saveLogistics(LogisticsCache logistics) {
		try{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", logistics.getId());
		values.put("express_code", logistics.getExpressCode());
		values.put("express_name", logistics.getExpressName());
		values.put("is_hot", logistics.getIsHot());
		// replace returns the new row id, or -1 when the write failed, and that value is what gets
		// logged.
		long result = db.replace("logistics_table", null, values);
		logger.e("insert logistices result: "+result);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the entries ordered by is_hot ascending. Both an empty table and an SQLException
	 * give null rather than an empty list.
	 */
	public synchronized ArrayList<LogisticsCache> getLogisticsList() {
		SQLiteDatabase store = dbHelper.getReadableDatabase();
		Cursor c = null;
		try {
			c = store.rawQuery("SELECT * FROM logistics_table ORDER BY is_hot ASC",null);
			if (c != null && c.getCount() > 0) {
				ArrayList<LogisticsCache> list = new ArrayList<LogisticsCache>();
				// Walks the rows from first until past the last, so each row becomes one entry in
				// the list.
				for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
					LogisticsCache logistics = new LogisticsCache();
					logistics.setId(c.getInt(c.getColumnIndex("id")));
					logistics.setExpressCode(c.getString(c.getColumnIndex("express_code")));
					logistics.setExpressName(c.getString(c.getColumnIndex("express_name")));
					logistics.setIsHot(c.getInt(c.getColumnIndex("is_hot")));
					list.add(logistics);
				}
				return list;
			} else {
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (c != null) {
				c.close();
				
			}
			
		}
	}
	
	/**
	 * 清除物流数据
	 */
	public synchronized void clearLogistics() {
		// Empties the logistics table; an SQLException is only printed.
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.delete("logistics_table", null, null);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
