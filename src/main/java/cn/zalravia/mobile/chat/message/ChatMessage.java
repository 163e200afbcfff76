/*
 * Holds one chat message: its text, image, voice or link content, its type, send state, read
 * flags, timestamps and sender. The class also defines the broadcast action strings, the
 * message-type and send-state codes, and the column names and CREATE TABLE statement for the local
 * chat_msg_table, so storage and UI code share one set of keys. Fields are plain properties with
 * no validation; callers fill them through setters after one of the three constructors.
 */
package cn.zalravia.mobile.chat.message;

import java.io.Serializable;

/**
 * 描述:聊天内容
 * 关联表:chat_msg_table
 */
public class ChatMessage implements Serializable {
	/**ACTION_CHAT_MESSAGE 广播 发送聊天消息*/
	public final static String ACTION_CHAT_MESSAGE = "action_chat_message";
	/**聊天发送数据广播*/
	public static final String ACTION_SEND_CHAT_MESSAGE= "action_chat_message";
	/**刷新ui广播*/
	public static final String ACTION_REFRESH_UI_MESSAGE = "action_refresh_ui_message";
	/**通知消息广播 */
	public static final String ACTION_NOTIFY_MESSAGE = "action_notify_message";

	/**文本消息*/
	public static final int TYPE_TEXT=0;
	/**图片类型消息*/
	public static final int TYPE_IMAGE=1;
	/**链接消息*/
	public static final int TYPE_LINK=2;
	/**产品消息*/
	public static final int TYPE_PRODUCT=3;
	/**订单消息*/
	public static final int TYPE_ORDER= 4 ;
	/**语音消息*/
	public static final int TYPE_VOICE=5;
	/**定位消息*/
	public static final int TYPE_LOCATION= 6 ;
	/**
	 * Lies outside the 0 to 6 range used by the other type codes.
	 */
	public static final int TYPE_CUSTOM=100;

	/**消息正在发送*/
	public static final int SEND_STATE_SENDING= 0 ;
	/**消息发送成功*/
	public static final int SEND_STATE_OK= 1;
	/**消息发送失败*/
	public static final int SEND_STATE_FAIL= 2;

	/**发送的文本信息*/
	public static final String MSG = "msg";
	/**消息是否已读 0 未读   1已读*/
	public static final String IS_READ = "isread";
	/**发送的消息类型*/
	public static final String MSG_TYPE = "msg_type";
	/**发送状态 sending    ok  fail*/
	public static final String SEND_STATE = "send_state";
	/**消息发送的时间戳*/
	public static final String TIME_STAMP = "time_stamp";
	/**服务器的聊天消息 唯一ID*/
	public static final String SERVER_ID = "server_id";
	/**备注*/
	public static final String REMARK = "remark";
	/**本地聊天消息 唯一ID*/
	public static final String LOCAL_ID = "local_id";
	/**语音*/
	public static final String VOICE = "voice";

	/**图片*/
	public static final String IMG = "img";
	/**聊天链接*/
	public static final String LINK = "link";
	/**语音是否已读*/
	public static final String IS_READ_VOICE = "is_read_voice";
	/**备用字段*/
	public static final String STANDBY = "standby";
	/**消息发送方*/
	public static final String SEND_FROM = "send_from";
	/**消息接收方*/
	public static final String SEND_TO = "send_to";
	/**用户名*/
	public static final String USER_NAME = "user_name";
	/**店铺名*/
	public static final String SHOP_NAME = "shop_name";
	/**聊天数据表*/
	public final static String TABLE_NAME = "chat_msg_table";
	/**聊天数据表  语句*/
	public final static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME 
			+ " ("+ MSG+" TEXT, "
			+ SEND_FROM + " TEXT, "
			+ MSG_TYPE + " INTEGER, "
			+ REMARK +" TEXT DEFAULT NULL, "
			+ SEND_STATE + " INTEGER DEFAULT 0, "
			+ IS_READ + " INTEGER DEFAULT 0, "
			+ TIME_STAMP + " TIMESTAMP, "
			+ IS_READ_VOICE + " INTEGER DEFAULT 0,"
			+ SERVER_ID + " TEXT,"
			+ VOICE + " TEXT,"
			+ IMG + " TEXT, "
			+ STANDBY + " TEXT, "
			+ LINK + " TEXT,"
			+ SEND_TO + " TEXT,"
			+ USER_NAME + " TEXT,"
			+ SHOP_NAME + " TEXT,"
			+ LOCAL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
			+ ");";
	/**消息发送内容*/
	private String msg;
	/**是否已读 默认false*/
	private boolean isRead;
	/**消息类型*/
	private int msgType;
	/**发送消息时间戳*/
	private long createTime;
	/** 消息发送来源*/
	private String sendFrom;
	private String img ;
	/**
	 * Matches the remark column, which CREATE_TABLE defaults to NULL.
	 */
	private String remark;
	/**备用字段*/
	private String standby;
	/**语音是否已读*/
	private boolean isReadVoice;
	/**服务器的聊天消息 唯一ID*/
	private String serverId;


	/**发送成功失败状态 0=sending 1=ok 2=fail */
	private int sendState;

	/**
	 * text is separate from msg: the three-argument constructor stores its msg argument here, so
	 * getMsg returns null for messages built that way unless setMsg is called.
	 */
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	private String text;


	private String voice;
	private String link;
	/**
	 * timeStamp is independent of createTime; the constructors set only createTime.
	 */
	private long timeStamp;
	
	/**
	 * Sets only type and creation time; every string field starts null, sendState starts at 0
	 * (SEND_STATE_SENDING), and both read flags start false.
	 */
	public ChatMessage(int msgType, long createTime) {
		super();
		this.msgType = msgType;
		this.createTime = createTime;
	}

	public ChatMessage(int msgType,String msg, long createTime) {
		super();
		this.msgType = msgType;
		this.createTime = createTime;
		this.text = msg;
	}

	/**
	 * Leaves msgType at 0, which equals TYPE_TEXT.
	 */
	public ChatMessage() {
		super();
	}
	
	/**
	 * getType and setType read and write msgType, whose stored column is named msg_type.
	 */
	public int getType() {
		return msgType;
	}
	public void setType(int msgType) {
		this.msgType = msgType;
	}
	
	/**
	 * The isread column keeps this flag as INTEGER 0 or 1 with default 0, rather than as a
	 * boolean.
	 */
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getSendFrom() {
		return sendFrom;
	}
	public void setSendFrom(String sendFrom) {
		this.sendFrom = sendFrom;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getStandby() {
		return standby;
	}
	public void setStandby(String standby) {
		this.standby = standby;
	}
	public String getVoice() {
		return voice;
	}
	public void setVoice(String voice) {
		this.voice = voice;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Meant to hold SEND_STATE_SENDING, SEND_STATE_OK or SEND_STATE_FAIL (0, 1 or 2), but
	 * setSendState accepts any int.
	 */
	public int getSendState() {
		return sendState;
	}
	public void setSendState(int sendState) {
		this.sendState = sendState;
	}
	/**
	 * Matches the is_read_voice column, an INTEGER defaulting to 0.
	 */
	public boolean isReadVoice() {
		return isReadVoice;
	}
	public void setReadVoice(boolean isReadVoice) {
		this.isReadVoice = isReadVoice;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	/**
	 * CREATE_TABLE also defines send_to and shop_name columns, which have no field in this class.
	 */
	private String userName;
	/**消息方向 0=发出 1=收到*/
	private int category;
	/**
	 * CREATE_TABLE has no column for category, so the direction flag has no place in
	 * chat_msg_table.
	 */
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
	}

}
