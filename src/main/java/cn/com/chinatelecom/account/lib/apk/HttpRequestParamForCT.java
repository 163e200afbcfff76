/*
 * Holds an app id, secret and parameter map set through its one constructor; accessToken stays
 * null until assigned directly.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.util.Map;

public class HttpRequestParamForCT {

    public String appId;
    public String appSecret;
    public String accessToken;
    public Map parasMap;

    public HttpRequestParamForCT(String appId, String appSecret, Map paraMap) {
        this.appId = appId;
        this.appSecret = appSecret;
        // The caller's map reference is stored as-is, so later changes to that map show through
        // here.
        this.parasMap = paraMap;
    }

}
