/*
 * Constants for reporting login and authorization progress: a tag string, two key names, and
 * flag-and-text pairs for login, authorization and cancel states. The int flags are compile-time
 * constants.
 */
package cn.com.chinatelecom.account.lib.apk;

public interface TelecomProcessState {

    public static final String TelecomBroadCastTag = "TelecomAccount";

    /**
     * The field stateString starts lowercase while its value StateString starts uppercase, so
     * compare against the value, not the field name.
     */
    public static final String StateFlag = "StateFlag";
    public static final String stateString = "StateString";

    public static final int TelecomUserFinishLoginFlag = 0x2003;
    public static final String TelecomUserFinishLoginString = "用户完成登录";

    public static final int TelecomStateUserOnLoginFlag = 0x2002;
    public static final String TelecomStateUserOnLoginString = "用户正在登录";

    public static final int TelecomStateUserOnAuthorizeFlag = 0x3002;
    public static final String TelecomStateUserOnAuthorizeString = "用户正在授权";

    public static final int TelecomStateUserFinishAuthorizeFlag = 0x3003;
    public static final String TelecomStateUserFinishAuthorizeString = "用户完成授权";

    /**
     * This cancel text matches TelecomAbortExceptionString in TelecomException, but the codes
     * differ: 0x4003 here against 0x3001 there.
     */
    public static final int TelecomStateUserCanceledFlag = 0x4003;
    public static final String TelecomStateUserCanceledString = "用户取消";

}
