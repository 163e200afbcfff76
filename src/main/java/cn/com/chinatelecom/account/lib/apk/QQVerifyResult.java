/*
 * Adds a mobile, a user id, an access and refresh token, and two long expiry values to the code
 * and message inherited from BaseResult.
 */
package cn.com.chinatelecom.account.lib.apk;

public class QQVerifyResult extends BaseResult{
	private static final long serialVersionUID = -2084139711266753497L;

	public String mobile; 
    public String userId; 
    public String accessToken; 
    public long atExpiresIn; 
    public String refreshToken; 
    public long rfExpiresIn;
}
