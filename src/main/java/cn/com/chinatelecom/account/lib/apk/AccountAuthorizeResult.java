/*
 * Serializable authorize reply: a result code with an error description, token and expiry text,
 * open id, icon URL, nickname and two integer flags.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class AccountAuthorizeResult implements Serializable {
    private static final long serialVersionUID = 5268772293272363744L;

    public int result;
    public String errorDescription;
    public String accessToken;
    public String atExpiresIn;
    public String openId;
    public String userIconURL;
    public String nickName;
    public int newAccount;
    public int loginType;

}
