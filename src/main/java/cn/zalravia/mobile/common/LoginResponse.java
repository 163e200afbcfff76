/*
 * Result of a login or registration. On success it carries the user id, nickname and session id,
 * all as strings, and a failure shows through the inherited code and message.
 */
package cn.zalravia.mobile.common;

/**
 * 登录/注册 - 响应实体
 */
public class LoginResponse extends HttpBaseResponse {
	//用户id
	private String userId;
	//昵称
	private String userNick;
	//会话id
	private String sessionId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
