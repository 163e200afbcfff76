/*
 * Error codes and their Chinese display strings, shared as interface constants and grouped by hex
 * range. 0x1xxx is parameter, 0x2xxx network, 0x3xxx abort, 0x4xxx server and 0x5xxx account or
 * client. 0x6xxx covers registration, version and permission, 0x7xxx covers IMSI, SMS and login
 * steps, and 0xFFFF is unknown.
 */
package cn.com.chinatelecom.account.lib.apk;

public interface TelecomException {

    /**
     * Codes are hex literals: 0x1001 prints as 4097 when logged as an int.
     */
    public final int TelecomParamErrorFlag = 0x1001;
    public final String TelecomParamErrorString = "参数错误";

    /**
     * A message with no flag of its own, unlike the other strings here.
     */
    public final String TelecomParamErrorNoImsiString = "获取不到IMSI码";

    public final int TelecomNetworkExceptionFlag = 0x2001;
    public final String TelecomNetworkExceptionString = "网络错误";
    
    public final int TelecomServerExceptionFlag = 0x4001;
    public final String TelecomServerExceptionString = "服务器错误";
    
    /**
     * Declared out of numeric order, like several codes below, so look codes up by value rather
     * than position.
     */
    public final int TelecomAbortExceptionFlag = 0x3001;
    public final String TelecomAbortExceptionString = "用户取消";
    
    public final int TelecomAccountErrorFlag = 0x5001;
    public final String TelecomAccountErrorString = "帐号错误";
    
    public final int TelecomUTErrorFlag = 0x5003;
    public final String TelecomUTErrorString = "UT错误";
    
    public final int TelecomOldUserIdErrorFlag = 0x5004;
    public final String TelecomOldUserIdErrorErrorString = "已设置帐号错误";

    public final int TelecomAPKNotFoundFlag = 0x5002;
    public final String telecomAPKNotFoundString = "客户端未找到";

    /**
     * 0xFFFF is 65535, outside every other range used here.
     */
    public final int TelecomUndefinedExceptionFlag = 0xFFFF;
    public final String TelecomUndefinedExceptionString = "未知错误";
    

    public final int TelecomUnRegisterFlag = 0x6001;
    public final String TelecomUnRegisterString = "应用未登记注册";
    
    public final int TelecomCheckVersionFlag = 0x6002;
    public final String TelecomCheckVersionString = "APK版本较低";

    /**
     * This name and the four 0x7xxx names below lack the Flag suffix, but all are int codes like
     * the rest.
     */
    public final int TelecomPurviewRefuse = 0x6003;
    public final String TelecomPurviewRefuseString = "权限拒绝";
    
    public final int TelecomGetNoRegister= 0x7002;
    public final String TelecomGetNoRegisterString = "获取注册接口失败";
    
    public final int TelecomOneClickLoginFail= 0x7004;
    public final String TelecomOneClickLoginFailString = "一键登录失败";
    
    public final int TelecomSendSmsFail= 0x7003;
    public final String TelecomSendSmsFailString = "发送注册登录短信失败";
    
    public final int TelecomWrongImsi = 0x7001;
    public final String TelecomWrongImsiString = "获取Imsi码格式错误";
}
