/*
 * Holds one entry of the chat session list, together with the SQLite column names and the CREATE
 * TABLE statement for its table. Its fields mix values that have columns in that table with values
 * kept only in memory.
 */
package cn.zalravia.mobile.chat.message;

import java.io.Serializable;

/**
 * 描述:会话列表
 * 关联表:chat_room_table
 */
public class ChatSession implements Serializable {
	/**主键id*/
	public static final String ID = "id";
	/**店铺id*/
	public static final String MID = "mid";
	/**店铺logo*/
	public static final String SHOP_LOGO = "shop_logo";
	/**店铺名称*/
	public static final String SHOP_NAME = "shop_name";
	/**本地草稿*/
	public static final String DRAFT = "draft";
	/**列表最新的消息内容*/
	public static final String DESC = "desc";
	/**时间戳*/
	public static final String TIME_STAMP = "time_stamp";
	/**是否有客服设置消息 默认0 是 1*/
	public static final String SETUP = "setup";
	/**数据库表名*/
	public final static String TABLE_NAME = "chat_room_table";  
	/**创建表语句*/
	public final static String CREATE_TABLE = "CREATE TABLE "+ TABLE_NAME
			+"( "+MID +" TEXT , "
			+ SHOP_LOGO + " TEXT,"
			+ SHOP_NAME + " TEXT,"
			+ DESC + " TEXT,"
			+ SETUP + " INTEGER DEFAULT 0, "
			+ TIME_STAMP + " TIMESTAMP, "
			+ DRAFT + " TEXT, "
			+ "PRIMARY KEY("+SHOP_NAME+")"
			+ ");";

	/**
	 * CREATE_TABLE has no id column, and rows are keyed by shop_name instead.
	 */
	private String id;
	/**
	 * Primary key of the table, so two sessions with the same shop name map to one row.
	 */
	private String shopName;
	private String shopLogo;
	/**
	 * lastMessage, unreadCount, version and type have no column in CREATE_TABLE, so that table
	 * does not store them.
	 */
	private ChatMessage lastMessage;
	private int unreadCount;
	/**
	 * Kept as text, although its column is declared TIMESTAMP.
	 */
	private String timeStamp;
	private String desc;
	/**是否有客服设置消息 默认0 是 1*/
	private int setup;
	private int version;
	/**会话类型*/
	private int type;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getSetup() {
		return setup;
	}

	public void setSetup(int setup) {
		this.setup = setup;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public ChatMessage getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(ChatMessage lastMessage) {
		this.lastMessage = lastMessage;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
