/*
 * Serializable request for a user-info query, built through one of two constructors. The
 * three-argument form leaves clientIp and clientAgent null.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class QueryUserInfoParam implements Serializable {
    private static final long serialVersionUID = 6882891686934747309L;

    public QueryUserInfoParam(String accessToken, String appId, String key) {
        this.accessToken = accessToken;
        this.appId = appId;
        this.key = key;
    }

    /**
     * Argument order is token, app id, key, ip, agent: key comes third here although it is
     * declared last among the fields.
     */
    public QueryUserInfoParam(String accessToken, String appId, String key,
            String clientIp, String clientAgent) {
        this.accessToken = accessToken;
        this.appId = appId;
        this.clientIp = clientIp;
        this.clientAgent = clientAgent;
        this.key = key;
    }

    public String accessToken; // accessToken令牌
    public String appId; // 第三方应用的appId
    public String clientIp; // 接入方的ip地址
    public String clientAgent; // 接入方的发起代理
    public String key;
}
