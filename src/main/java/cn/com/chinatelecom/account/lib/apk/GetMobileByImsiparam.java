/*
 * Plain request holder for a mobile-by-IMSI lookup: app credentials, several user identifiers, and
 * client ip and agent. Unlike the param classes above, it does not implement Serializable.
 */
package cn.com.chinatelecom.account.lib.apk;

public class GetMobileByImsiparam {
    /** 第三方应用id */
    public String appID; 
    
    public String appSecret;
    
    public String username;
    
    public String mobileName;
    
    public String emailName;
    
    public String userId;
    
    public String openId;
    
    public String clientIp; 
    
    public String clientAgent;

    
}
