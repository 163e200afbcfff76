/*
 * Serializable login request with the app id, package name, secret and extension, plus a boolean
 * named webLoginSupport.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class AuthParam implements Serializable {
    private static final long serialVersionUID = 4174092828720297509L;

    public String appID;
    public String packageName;
    public String appSecret;
    public String extension;
    public boolean webLoginSupport;
}
