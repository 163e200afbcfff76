/*
 * Stores chat sessions and chat messages for one user in a per-user SQLite database and reads them
 * back as ChatSession and ChatMessage objects. The singleton must get init before any other call,
 * because init sets the application and database name that ChatDbHelper reads when it is built.
 * Messages live in chat_msg_table, keyed by an autoincrement local_id and grouped by shop_name;
 * sessions live in chat_room_table, keyed by shop_name. Reading sessions pulls each room's last
 * message and unread count from the message table, and deleting a session removes its messages in
 * the same transaction.
 */
package cn.zalravia.mobile.chat2;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.chat.message.ChatSession;
import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;

/**
 * 聊天管理
 */
public class ChatManager2 {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null, but the instance is
	 * unusable until init has run.
	 */
	private static ChatManager2 INSTANCE = new ChatManager2();
	public static ChatManager2 getInstance() {
		return INSTANCE;
	}
	private ChatManager2(){}
	private MallApplication app;
	/**
	 * 聊天数据库
	 */
	private String dbName;
	private static final int DB_VERSION = 2;
	/**
	 * Only queryMessages takes this monitor; every other method relies on the instance monitor or
	 * none.
	 */
	private Object lock = new Object();
	private ChatDbHelper dbHelper;
	private AppLogger logger = AppLogger.getInstance();
	/**
	 * The order matters: app and dbName must be assigned before ChatDbHelper is constructed, since
	 * its constructor passes those outer fields to SQLiteOpenHelper rather than its own argument.
	 */
	public void init(Application app,String dbName){
		this.app=(MallApplication) app;
		this.dbName=buildDbName(dbName);
		dbHelper=new ChatDbHelper(app);
	}
	/**
	 * 构造数据库名称
	 */
	private String buildDbName(String name){
		// Each name gives its own database file, e.g. "abc" becomes "114_mall_database_abc.db".
		return "114_mall_database_" + name + ".db";
	}
	
	
	/**
	 * 插入聊天信息
	 * @param msg
	 */
	synchronized public long insertMessage(ChatMessage msg){
		// Stays -1 when insert fails, since SQLiteDatabase.insert reports failure as -1 as well as
		// through the catch below.
		long result=-1;
		try {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			
			ContentValues values=new ContentValues();
			values.put("msg", msg.getText());
			values.put("send_from", msg.getVoice());
			values.put("send_to", msg.getServerId());
			values.put("send_state", msg.getSendState());
			values.put("isread", msg.isRead()?1:0);
			values.put("server_id", msg.getMsg());
			values.put("msg_type", msg.getType());
			values.put("time_stamp", msg.getCreateTime());
			values.put("remark", msg.getSendFrom());
			values.put("voice", msg.getImg());
			values.put("img", msg.getSendFrom());
			values.put("shop_name", msg.getUserName());
			values.put("user_name", msg.getLink());
			values.put("link", msg.getStandby());
			values.put("is_read_voice", msg.isReadVoice()?1:0);

			// On success the returned row id equals local_id, because local_id is an INTEGER
			// PRIMARY KEY AUTOINCREMENT column.
			result = db.insert("'chat_msg_table'", null, values);
			
		} catch (SQLiteException e) {
			e.printStackTrace();
			result=-1;
		}
		return result;
	}
	/**
	 * 批量插入聊天记录
	 * @param list
	 * @return 最后一条插入成功的消息的server_id
	 */
	synchronized public String insertMessages(ArrayList<ChatMessage> list){
		SQLiteDatabase db=null;
		// Stays empty when the list is empty or no insert succeeds.
		String lastServerId="";
		try {
			db = dbHelper.getWritableDatabase();
			// All inserts share one transaction; if a SQLiteException escapes the loop,
			// setTransactionSuccessful is skipped and endTransaction rolls every insert back.
			db.beginTransaction();
			long result=-1;
			for (ChatMessage msg : list) {
				ContentValues values=new ContentValues();
				values.put("send_from", msg.getVoice());
				values.put("send_to", msg.getServerId());
				values.put("msg", msg.getText());
				values.put("send_state", msg.getSendState());
				values.put("isread", msg.isRead()?1:0);
				values.put("server_id", msg.getMsg());
				values.put("msg_type", msg.getType());
				values.put("time_stamp", msg.getCreateTime());
				values.put("remark", msg.getSendFrom());
				values.put("voice", msg.getImg());
				values.put("img", msg.getSendFrom());
				values.put("shop_name", msg.getUserName());
				values.put("user_name", msg.getLink());
				values.put("link", msg.getStandby());
				values.put("is_read_voice", msg.isReadVoice()?1:0);
				
				result = db.insert("'chat_msg_table'", null, values);
				// Only a successful insert updates the returned id and stores the new row id (the
				// local_id) on the message through setTimeStamp.
				if(result>-1){
					lastServerId=msg.getMsg();
					msg.setTimeStamp(result);
				}
				logger.e("result: " + result);
			}
			
			db.setTransactionSuccessful();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}finally{
			// db is null only when getWritableDatabase itself threw, in which case no transaction
			// was begun.
			if(db!=null){
				db.endTransaction();
			}
		}
		return lastServerId;
	}


	/**
	 *
	 * @param mUserName  聊天用户名
	 * @param index
	 * @param count
	 * @return
	 */
	synchronized public ArrayList<ChatMessage> queryMessages(String mUserName, int index, int count){
		synchronized (lock) {

			ArrayList<ChatMessage> list = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = dbHelper.getReadableDatabase();

				// LIMIT ?,? takes an offset then a row count, so index 20 and count 10 return the
				// 21st to 30th messages for that shop, oldest first by local_id.
				String sql = "SELECT * FROM 'chat_msg_table' WHERE shop_name=? ORDER BY local_id ASC LIMIT ?,? ";

				// String.valueOf turns a null user name into the text "null", which then matches
				// only rows whose shop_name is literally that text.
				String[] selectionArgs = {String.valueOf(mUserName), String.valueOf(index), String.valueOf(count)};

				cursor = db.rawQuery(sql, selectionArgs);

				list = new ArrayList<ChatMessage>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {

					ChatMessage data = new ChatMessage();
					data.setMsg(cursor.getString(cursor
							.getColumnIndex("server_id"))); // 聊天记录Id
					data.setText(cursor.getString(cursor
							.getColumnIndex("msg"))); // 消息
					if (cursor.getInt(cursor
							.getColumnIndex("isread")) > 0) {
						data.setRead(true);
					} else {
						data.setRead(false);
					}
					int sendState = cursor.getInt(cursor
							.getColumnIndex("send_state"));// 发送状态
					// A row still stored as sending is handed out as failed; the stored value
					// itself is not changed here.
					if (sendState == ChatMessage.SEND_STATE_SENDING) {
						sendState = ChatMessage.SEND_STATE_FAIL;
					}
					data.setSendState(sendState);
					data.setType(cursor.getInt(cursor
							.getColumnIndex("msg_type")));// 消息类型
					data.setCreateTime(cursor.getLong(cursor
							.getColumnIndex("time_stamp")));// 消息发送的时间

					data.setImg(cursor.getString(cursor
					 		.getColumnIndex("voice"))); // 语音

					 data.setRemark(cursor.getString(cursor
					 		.getColumnIndex("img"))); // 图片

					data.setLink(cursor.getString(cursor
					 		.getColumnIndex("link"))); // 链接


					data.setSendFrom(cursor.getString(cursor
							.getColumnIndex("remark"))); // 备注


					data.setVoice(AppUtils.urlDecode(cursor.getString(cursor
							.getColumnIndex("send_from"))));// 发送者


					// local_id is carried back to callers through setTimeStamp, matching what
					// insertMessages stores after a successful insert.
					data.setTimeStamp(cursor.getLong(cursor
							.getColumnIndex("local_id")));

					data.setReadVoice(cursor.getInt(cursor
							.getColumnIndex("is_read_voice")) > 0);// 是否已经读过声音

					data.setUserName(cursor.getString(cursor
					 		.getColumnIndex("shop_name"))); // 店铺用户名

					data.setLink(cursor.getString(cursor
							.getColumnIndex("user_name")));// 用户名

					list.add(data);
					cursor.moveToNext();
				}
			} catch (SQLiteException e) {
				e.printStackTrace();
				// An error yields null rather than a partial list, so callers must tell null apart
				// from an empty list.
				return null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return list;
		}
	}
	
	/**
	 * 删除表
	 * @param tableName
	 */
	public void dropTable(String tableName){
		try {
			// Null or empty names are ignored; the name is concatenated straight into the SQL text
			// because DDL cannot take bound parameters.
			if(tableName!=null&&!tableName.equals("")){
				dbHelper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + tableName);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Non-static inner class so its constructor can reach the outer app and dbName fields.
	 */
	private class ChatDbHelper extends SQLiteOpenHelper{

		public ChatDbHelper(Context context) {
			super(app, dbName, null,DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs once when the database file is first made; both tables are created in one pass,
			// so a fresh install never goes through onUpgrade.
			try {
				
				String chatRoomTableSql = "CREATE TABLE chat_room_table( " + 
						"mid TEXT , " + 
						"shop_logo TEXT," + 
						"shop_name TEXT," + 
						"desc TEXT," + 
						"setup INTEGER DEFAULT 0, " + 
						"time_stamp TIMESTAMP, " + 
						"draft TEXT, " + 
						"PRIMARY KEY(shop_name)" + 
						");";
				db.execSQL(chatRoomTableSql);
				
				String chatMsgTableSql = "CREATE TABLE IF NOT EXISTS chat_msg_table (" + 
					    "msg TEXT, " + 
					    "send_from TEXT, " + 
					    "msg_type INTEGER, " + 
					    "remark TEXT DEFAULT NULL, " + 
					    "send_state INTEGER DEFAULT 0, " + 
					    "isread INTEGER DEFAULT 0, " + 
					    "time_stamp TIMESTAMP, " + 
					    "is_read_voice INTEGER DEFAULT 0," + 
					    "server_id TEXT," +
					    "voice TEXT," +
					    "img TEXT, " +
					    "standby TEXT, " +
					    "link TEXT," +
					    "send_to TEXT," +
					    "user_name TEXT," +
					    "shop_name TEXT," +
					    "local_id INTEGER PRIMARY KEY AUTOINCREMENT" +
					    ");";
				
				db.execSQL(chatMsgTableSql);
				
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only a database at version 1 or lower is changed; at DB_VERSION 2 nothing newer
			// exists, so higher old versions fall through untouched.
			if (oldVersion <= 1) {
				db.execSQL("DROP TABLE IF EXISTS http_cache_table");
				// The room table is dropped and rebuilt, losing saved rooms, while the message
				// table is only created if missing, so existing messages survive.
				db.execSQL("DROP TABLE IF EXISTS chat_room_table");
				
				
				String chatRoomTableSql = "CREATE TABLE chat_room_table( " + 
						"mid TEXT , " + 
						"shop_logo TEXT," + 
						"shop_name TEXT," + 
						"desc TEXT," + 
						"setup INTEGER DEFAULT 0, " + 
						"time_stamp TIMESTAMP, " + 
						"draft TEXT, " + 
						"PRIMARY KEY(shop_name)" + 
						");";
				db.execSQL(chatRoomTableSql);
				
				String chatMsgTableSql = "CREATE TABLE IF NOT EXISTS chat_msg_table (" + 
					    "msg TEXT, " + 
					    "send_from TEXT, " + 
					    "msg_type INTEGER, " + 
					    "remark TEXT DEFAULT NULL, " + 
					    "send_state INTEGER DEFAULT 0, " + 
					    "isread INTEGER DEFAULT 0, " + 
					    "time_stamp TIMESTAMP, " + 
					    "is_read_voice INTEGER DEFAULT 0," + 
					    "server_id TEXT," +
					    "voice TEXT," +
					    "img TEXT, " +
					    "standby TEXT, " +
					    "link TEXT," +
					    "send_to TEXT," +
					    "user_name TEXT," +
					    "shop_name TEXT," +
					    "local_id INTEGER PRIMARY KEY AUTOINCREMENT" +
					    ");";
				
				db.execSQL(chatMsgTableSql);
				
			}
		}
		
	}
	
	/**
	 * 保存
	 * @param r
	 * @return
	 */
	public boolean saveChatRoom(ChatSession r){
		boolean result=false;
		try {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			
			ContentValues values=new ContentValues();
			values.put("mid",AppUtils.urlEncode(r.getId()));
			values.put("shop_logo", r.getShopLogo());
			values.put("shop_name", r.getShopName());
			values.put("desc", r.getDesc());
			values.put("setup", r.getUnreadCount());

			// replace deletes any row with the same shop_name and inserts a new one, so columns
			// not put here (time_stamp, draft) come back as NULL rather than keeping old values.
			long rowInserted=db.replace("chat_room_table", null, values);
			// replace returns -1 on failure, so any row id of zero or more counts as saved.
			if(rowInserted>-1){
				result=true;
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 获取聊天房间列表
	 * @return
	 */
	synchronized public ArrayList<ChatSession> getChatRooms(){
		ArrayList<ChatSession> list=null;
		Cursor cursor=null;
		try {
			// Each room row triggers two more queries, getUnreadCount and getLastMessage, so N
			// rooms cost 2N+1 queries, all under this monitor.
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			String sql="SELECT * FROM chat_room_table";       
			
			cursor = db.rawQuery(sql, null);
			list=new ArrayList<ChatSession>();
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				ChatSession r=new ChatSession();
				r.setId(AppUtils.urlDecode(cursor.getString(cursor.getColumnIndex("mid"))));
				r.setShopName(cursor.getString(cursor.getColumnIndex("shop_name")));
				r.setShopLogo(cursor.getString(cursor.getColumnIndex("shop_logo")));
				// setSetup receives the live count of unread messages, while setUnreadCount below
				// receives the stored setup column written by saveChatRoom.
				r.setSetup(getUnreadCount(r.getShopName()));
				r.setVersion(cursor.getInt(cursor.getColumnIndex("time_stamp")));
				r.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
				// getLastMessage is synchronized on the same instance; Java monitors are
				// reentrant, so the call does not block here.
				r.setLastMessage(getLastMessage(r.getShopName()));
				r.setUnreadCount(cursor.getInt(cursor.getColumnIndex("setup")));
				r.setTimeStamp(cursor.getString(cursor.getColumnIndex("draft")));
			
				list.add(r);
				cursor.moveToNext();
			}
			
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;
	}
	
	/**
	 * 查询聊天室未读消息数
	 * @param shopName
	 * @return
	 */
	public int getUnreadCount(String shopName){
		Cursor cursor=null;
		// Returns 0 both when no message is unread and when the query throws.
		int readCount=0;
		try {
			SQLiteDatabase db=dbHelper.getReadableDatabase();
			// COUNT(*) always yields exactly one row, so the getCount check below passes whenever
			// the query runs.
			String sql="SELECT COUNT(*) AS num FROM 'chat_msg_table' WHERE isread=0 AND shop_name=?";

			cursor=db.rawQuery(sql, new String[]{String.valueOf(shopName)});
			if(cursor!=null){
				cursor.moveToFirst();
				if(cursor.getCount()>0){
					readCount=cursor.getInt(cursor.getColumnIndex("num"));
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return readCount;
	}
	
	
	/**
	 * 获取聊天最后一条消息
	 * @param shopName
	 * @return
	 */
	synchronized public ChatMessage getLastMessage(String shopName){
		ChatMessage msg=null;
		Cursor cursor=null;
        try {
        	SQLiteDatabase db=dbHelper.getReadableDatabase();
        	// Sorting by local_id descending with LIMIT 1 picks the most recently inserted message
        	// for that shop.
        	String sql="SELECT * FROM 'chat_msg_table' WHERE shop_name=? ORDER BY local_id DESC  LIMIT 1";
        	
        	cursor=db.rawQuery(sql, new String[]{String.valueOf(shopName)});
        	if(cursor!=null){
        		
        		cursor.moveToFirst();
        		// With no messages for the shop the cursor is empty and msg stays null, which is
        		// what callers receive.
        		if(cursor.getCount()>0){
        			msg=new ChatMessage();

					msg.setVoice(cursor.getString(cursor
							.getColumnIndex("send_from")));// 发送者

                    msg.setMsg(cursor.getString(cursor
							.getColumnIndex("server_id"))); // 聊天记录Id

					msg.setText(cursor.getString(cursor
							.getColumnIndex("msg"))); // 消息

					if(cursor.getInt(cursor.getColumnIndex("isread"))>0){
						msg.setRead(true);
					}else{
						msg.setRead(false);
					}
					
					msg.setSendState(cursor.getInt(cursor
							.getColumnIndex("send_state")));// 发送状态

					msg.setType(cursor.getInt(cursor
							.getColumnIndex("msg_type")));// 消息类型
					
					msg.setCreateTime(cursor.getLong(cursor
							.getColumnIndex("time_stamp")));// 消息发送的时间
					
					msg.setImg(cursor.getString(cursor
							.getColumnIndex("voice"))); //  语音

					msg.setRemark(cursor.getString(cursor
							.getColumnIndex("img"))); // 图片

					msg.setLink(cursor.getString(cursor
							.getColumnIndex("link"))); // 链接

					msg.setSendFrom(cursor.getString(cursor
							.getColumnIndex("remark")));

					msg.setServerId(cursor.getString(cursor
							.getColumnIndex("send_to")));// 接收者

					msg.setLink(cursor.getString(cursor
							.getColumnIndex("user_name"))); // user_name

        		}
        		
        	}else{
        		return null;
        	}
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return msg;
	}
	
	/**
	 * 获取聊天记录数
	 * @param shopName
	 * @return
	 */
	synchronized public int getMessageCount(String shopName){
		Cursor cursor=null;
		int count = 0;
		try {
			// A null or empty shop name returns 0 without opening the database.
			if(shopName==null||shopName.equals("")) return count;
			SQLiteDatabase db=dbHelper.getReadableDatabase();
			
			String sql="SELECT COUNT(*) FROM 'chat_msg_table' WHERE shop_name=?";

			cursor=db.rawQuery(sql, new String[]{shopName});
			cursor.moveToFirst();
			// Column 0 is the COUNT(*) result, which is always present since an aggregate with no
			// GROUP BY returns one row.
			count = cursor.getInt(0);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return count;
	}
	
	/**
	 * 删除聊天信息
	 * @param chatSession
	 */
	public synchronized void deleteChatRoom(ChatSession chatSession){
		if(chatSession==null){
			return;
		}
		// The in-memory session is reset before the database work and stays reset even if the
		// deletes below fail and roll back.
		chatSession.setLastMessage(null);
		chatSession.setSetup(0);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// One transaction spans the room delete and deleteMessages, since both go through the
			// helper's one writable connection; an exception before setTransactionSuccessful
			// undoes both.
			db.beginTransaction();
			String[] whereValues = {"'" + chatSession.getShopName() + "'"};
            db.delete("chat_room_table", "shop_name=?", new String[]{String.valueOf(chatSession.getShopName())});

			deleteMessages(chatSession.getShopName());
			// Removal from the application's session list happens inside the try, so it is skipped
			// if either delete throws.
			app.getChatSessions().remove(chatSession);
			db.setTransactionSuccessful();
			
		} catch (SQLiteException e) {
			e.printStackTrace();
		}finally{
			if(db != null){
				db.endTransaction();
			}
		}
	}
	
	
	/**
	 * 删除聊天信息
	 * @param shopName
	 * @return
	 */
	synchronized private boolean deleteMessages(String shopName){
		try{
			// Refuses null or empty names so a blank value can never become a delete over an empty
			// match.
			if(shopName==null||shopName.equals("")){
				return false;
			}
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			
			int rows=db.delete("'chat_msg_table'", 
					"shop_name=?",
					new String[]{shopName});
			// Returns true only when at least one message row was removed; a shop with no messages
			// gives false.
			if(rows>0){
				return true;
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * 标记聊天已读
	 * @param shopName
	 * @param read
	 */
	synchronized public void markMessagesRead(String shopName, boolean read){
		try {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			
			ContentValues values=new ContentValues();
			// Applies to every message of the shop at once; passing false marks them all unread
			// again.
			values.put("isread", read?1:0);
			
			db.update("'chat_msg_table'", 
					values,
					"shop_name =? ", 
					new String[]{shopName});
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 更新聊天内容
	 * @param shopName
	 * @param msg 消息内容
	 * @param serverId 服务器返回的id
	 * @return 是否更新成功
	 */
	synchronized public boolean updateMessageContent(String shopName,String msg,String serverId){
		boolean success = true;
		try {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			
			ContentValues values=new ContentValues();
			values.put("msg", msg);
			
			// Matches on both server_id and shop_name, so the same server id under another shop is
			// left alone.
			int rows = db.update("'chat_msg_table'", 
					values, 
					"server_id =? AND shop_name =?", 
					new String[]{String.valueOf(serverId),shopName});
			// Zero rows changed, i.e. no message matched, is reported as failure just like an
			// exception.
			if(rows<=0){
				success = false;
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	
	/**
	 * 更新信息的发送状态
	 * @param serverId
	 * @param state
	 * @return
	 */
	synchronized public boolean updateSendState(String serverId,int state){
		boolean success = true;
		try {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			
			ContentValues values=new ContentValues();
			values.put("send_state", state);
			
			// Matches by server_id alone, so every stored message with that id is updated,
			// whatever its shop.
			int rows = db.update("'chat_msg_table'", 
					values, 
					"server_id =? ", 
					new String[]{serverId});
			if(rows<=0){
				success = false;
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	
	/**
	 * 根据server_id和店铺名查询本地消息id，查不到返回-1
	 */
	public long findLocalId(String serverId,String shopName){
		long result = -1;
		Cursor c = null;
		// A null server id returns -1 without querying.
		if(serverId==null){
			return result;
		}
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			StringBuffer sb = new StringBuffer();
			sb.append("SELECT ")
			.append("local_id")
			.append(" FROM ")
			.append("chat_msg_table")
			.append(" WHERE ")
			.append("server_id")
			.append("=? AND ")
			.append("shop_name")
			.append("=?");
			
			
			c = db.rawQuery(sb.toString(), new String[]{serverId,String.valueOf(shopName)});
			if(c!=null){
				c.moveToFirst();
				// When several rows match, the first row the cursor returns gives the id; with
				// none, -1 is kept.
				if(c.getCount()>0){
					result = c.getLong(c.getColumnIndex("local_id"));
				}
				
			}
			
		} catch (SQLiteException e) {
			e.printStackTrace();
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return result;
	}
}
