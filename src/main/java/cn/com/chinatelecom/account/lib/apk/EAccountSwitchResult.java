/*
 * Serializable switch reply: result code, error description, token, expiry text and a nested
 * UserInfo.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class EAccountSwitchResult implements Serializable {
    private static final long serialVersionUID = -7106383350217057766L;

    public int result;
    public String errorDescription;
    public String accessToken;
    public String atExpiresIn;
    public UserInfo accountInfo;

}
