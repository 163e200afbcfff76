/*
 * Serializable switch request with the app id, package name, secret and extension, plus a
 * showActivity flag.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class EAccountSwitchParam implements Serializable {
    private static final long serialVersionUID = 2328442499637935527L;

    public String appID;
    public String packageName;
    public String appSecret;
    public String extension;
    public boolean showActivity;

}
