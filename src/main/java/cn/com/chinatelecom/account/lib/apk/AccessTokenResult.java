/*
 * Serializable token reply: a numeric result code with its message, the token and its expiry text,
 * an open id, and two integer flags.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class AccessTokenResult implements Serializable {
    private static final long serialVersionUID = -8365762497968673690L;

    public int result;
    public String msg;
    public String accessToken;
    public String atExpiresIn;
    public String openId;
    public int newAccount;
    public int loginType;
}
