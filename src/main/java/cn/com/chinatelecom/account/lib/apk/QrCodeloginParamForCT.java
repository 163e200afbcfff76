/*
 * Serializable QR-login request carrying a token, app credentials, user identifiers and a uuid
 * string.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class QrCodeloginParamForCT implements Serializable{
	private static final long serialVersionUID = 2849137050594419560L;
	public String accessToken;
	public String appID;
    public String appSecret;
    public String username;
    public String mobileName;
    public String emailName;
    public String userId;
    public String openId;
    public String uuid;

}
