/*
 * Pairs the user info table schema with a plain bean holding one user's session and profile
 * fields. CREATE_SQL uses IF NOT EXISTS, so running it on a database that already has the table
 * keeps the old columns. Any column added here later therefore needs a separate schema change for
 * existing installs. The bean mirrors the columns one field each, plus an IM account field that
 * has no column.
 */
package cn.zalravia.mobile.chat2;

/**
 * 用户信息表对应类
 */
public class UserInfo2 {
	/** 表名 */
	public static final String TABLE_NAME = "userinfo_table";
	/** 用户ID编号 */
	public static final String USER_ID_COLUMN = "userid";
	/** 用户session ID */
	public static final String SESSION_ID_COLUMN = "sessionid";
	/** 登录时间 */
	public static final String LOGIN_TIME_COLUMN = "login_time";
	/** 昵称 */
	public static final String USER_NICK_COLUMN = "usernick";
	/** 用户类型 */
	public static final String USER_TYPE_COLUMN = "usertype";
	/** 用户头像 */
	public static final String USER_PHOTO_COLUMN = "user_photo";;
	/** 用户姓名 */
	public static final String USER_NAME_COLUMN = "user_name";
	
	// 会员令牌
	public static final String ACCESS_TOKEN_COLUMN = "accessToken";
	// 身份证号码
	public static final String ID_NUM_COLUMN = "idNum";
	// 快捷购注册状态
	public static final String KJG_REGISTER_STATUS_COLUMN = "kjgRegisterStatus";
	
	// 用户open id
	public static final String OPEN_ID_COLUMN = "open_id";
	
	
	/**
	 * The key column is written literally as USERID, but SQLite column names are case-insensitive,
	 * so it is the same column as USER_ID_COLUMN. User type defaults to 0 when an insert omits it.
	 */
	public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
			"USERID TEXT PRIMARY KEY, "+
			SESSION_ID_COLUMN+" TEXT, "+
			USER_NICK_COLUMN+" TEXT, "+
			USER_NAME_COLUMN + " TEXT, " +
			USER_PHOTO_COLUMN+" TEXT, "+
			
			ACCESS_TOKEN_COLUMN+" TEXT, "+
			KJG_REGISTER_STATUS_COLUMN+" INTEGER, "+
			ID_NUM_COLUMN+" TEXT, "+
			
			OPEN_ID_COLUMN + " TEXT, "+
			
			USER_TYPE_COLUMN+" INTEGER DEFAULT 0,"+
			LOGIN_TIME_COLUMN+" TIMESTAMP )";
	
	/** 用户ID编号 */
	private String userId;
	/** 用户session ID */
	private String sessionId;
	/** 最近登录时间 */
	private long loginTime;
	/** 昵称 */
	private String userNick;
	/** 用户类型 */
	private int userType;
	/** 用户头像 */
	private String userPhoto;
	/** IM账号 */
	private String imAccount;
	/** 用户姓名 */
	private String userName;
	
	/** 会员令牌 */
	private String accessToken;
	/** 身份证号码 */
	private String idNum;
	/** 快捷购注册状态 */
	private int kjgRegisterStatus;
	
	/** 用户open id **/
	private String openId;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	/**
	 * The login time is held as a long while the column is declared TIMESTAMP. Whoever maps rows
	 * to this bean must convert between the two forms.
	 */
	public long getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	/**
	 * A field that was never set is 0, the same value as the column default, so an unset bean and
	 * a row inserted without this column agree.
	 */
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	/**
	 * No column in CREATE_SQL backs this value, so it is not stored through this table.
	 */
	public String getImAccount() {
		return imAccount;
	}
	public void setImAccount(String imAccount) {
		this.imAccount = imAccount;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getIdNum() {
		return idNum;
	}
	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}
	/**
	 * This int maps to the INTEGER registration-status column.
	 */
	public int getKjgRegisterStatus() {
		return kjgRegisterStatus;
	}
	public void setKjgRegisterStatus(int kjgRegisterStatus) {
		this.kjgRegisterStatus = kjgRegisterStatus;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
