/*
 * Contract for the account client, covering token retrieval, login, account switch, authorization,
 * phone-number and version checks, account-info calls and backup sync. Seven methods declare the
 * checked TelecomAccountException. The other eight report only through their return values.
 */
package cn.com.chinatelecom.account.lib.apk;

import cn.com.chinatelecom.account.exception.TelecomAccountException;

public interface Authorizer {

    /**
     * Interface fields are implicitly public static final, so these ints are compile-time
     * constants inlined into callers; changing a value needs those callers recompiled. Two names,
     * 0 and 300, both begin IS_CURRENT_PHONE_NUMBER.
     */
    public final int IS_CURRENT_PHONE_NUMBER = 0;
    public final int IS_CURRENT_PHONE_NUMBER_SDKVERSION = 300;
    public final int NOT_ACCURATELY_DETERMINED = 1;
    public final int SIM_NOT_READY = 2;
    public final int CURRENT_ACCOUNT_NOT_EXIST = 3;
    public final int ACCOUNT_APK_LOW_VERSION = 4;


    /**
     * Each of these request/result pairs takes a Serializable param object and returns a matching
     * Serializable result class.
     */
    public AccessTokenResult getSurfingToken(AccessTokenParam param)
            throws TelecomAccountException;

    public AuthResult eAccountLogin(AuthParam param)
            throws TelecomAccountException;

    public int isCurrentPhoneNumber();

    public EAccountSwitchResult eAccountSwitch(EAccountSwitchParam param)
            throws TelecomAccountException;

    public AccountAuthorizeResult eAccountAuthorize(
            AccountAuthorizeParam param)
            throws TelecomAccountException;

    public SurfingTokenAgainResult getSurfingTokenAgain(SurfingTokenAgainParam param1) throws TelecomAccountException;


    String getAppSelfVersion();

    /**
     * Compares two int versions and returns a boolean; checkVersion2 additionally receives a
     * service URL and app id.
     */
    boolean checkVersion(int localVersion, int currentVersion);

    /**
     * The three account-info calls take the service URL first and return AccountInfoResult without
     * declaring a checked exception.
     */
    AccountInfoResult getAccountInfo(String getAccountInfoHttpUrl, String appid, String appkey);
    AccountInfoResult getAccountInfo2(String getAccountInfoHttpUrl, String appid, String appkey, String itemlist);
    AccountInfoResult addAccountInfo2(String addAccountInfoHttpUrl, String appid, String accesstoken, String appKey, String userId, String key, String itemlist);

    boolean checkVersion2(int localVersion, int currentVersion, String getWebapilistHttpUrl, String appid);

    int addAccountInfo(String brand, String type);
    
    /** 
    * 同步备份通知接口
    */
    public void SyncBackupStateNotify(SyncBackupStateParam paramHolder) throws TelecomAccountException;
    
    /** 
    * 同步备份配置接口
    */
    public SyncBackupConfigResult SyncBackupConfigRegsiter (SyncBackupConfigParam paramHolder) throws TelecomAccountException;
}
