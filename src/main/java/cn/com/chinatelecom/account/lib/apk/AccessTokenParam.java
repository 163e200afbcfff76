/*
 * Serializable input for a token request, carrying the app id, package name, app secret and an
 * extension string.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class AccessTokenParam implements Serializable {
    private static final long serialVersionUID = 8795961184094370918L;

    public String appID;
    public String packageName;
    public String appSecret;
    public String extension;

}
