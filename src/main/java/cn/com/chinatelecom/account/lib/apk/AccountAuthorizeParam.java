/*
 * Serializable authorize request holding the app id, package name, secret, a timestamp string and
 * an extension string.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class AccountAuthorizeParam implements Serializable {
    private static final long serialVersionUID = -6052410663564451382L;

    public String app_id;
    public String packageName;
    public String appSecret;
    public String TimeStamp;
    public String Extension;

}
