/*
 * Keeps one process-wide instance with the application context, the app id and secret, and the
 * token from the last successful login. Login and logout each go through call(), which binds the
 * account client's service, sends one Message with a Bundle, blocks for the reply and then
 * unbinds, so both must run off the main thread. buildAuthInfo wraps a token in a SignedRequest.
 * openMyPage hands the stored token to WebViewActivity through intent extras and the listener
 * through a static field. getInstance returns null until init has run.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.com.chinatelecom.account.lib.apk.AuthParam;
import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.apk.SignedRequest;
import cn.com.chinatelecom.account.lib.apk.TelecomException;

/**
 * 天翼帐号入口: 登录/注销经天翼帐号客户端的服务完成 (Messenger, 须在工作线程调用),
 * "我的" 页面由 WebViewActivity 打开, 以签名后的帐号信息作 cookie.
 */
public class Authorizer {

    /**
     * setPackage on the service intent makes only this package's service match the action, so
     * call() binds to the account client and nothing else.
     */
    static final String ACCOUNT_PACKAGE = "cn.com.chinatelecom.account";
    static final String ACTION_ACCOUNT_SERVICE = "cn.com.chinatelecom.account.action.AUTH_SERVICE";
    /**
     * The service tells requests apart by Message.what, so these values must match what it
     * expects.
     */
    static final int MSG_ESURFING_LOGIN = 1;
    static final int MSG_ESURFING_LOGOUT = 2;
    static final String KEY_PARAM = "param";
    static final String KEY_ACCOUNT_TYPE = "accountType";
    static final String KEY_LOGIN_TYPE = "loginType";
    static final String KEY_ACCESS_TOKEN = "accessToken";
    static final String KEY_RESULT = "result";
    /**
     * Milliseconds that call() waits for the service to connect before returning a null reply.
     */
    private static final long BIND_TIMEOUT = 10000;

    private static Authorizer instance;

    final Context context;
    final String appId;
    final String appSecret;
    /**
     * Set only when a login result is 0 and cleared by eAccountLogout; openMyPage passes it on.
     */
    String accessToken;

    private Authorizer(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public static synchronized void init(Context context, String appId, String appSecret) {
        // The application context keeps the singleton from holding an Activity; a second init
        // replaces the instance and drops its stored token.
        instance = new Authorizer(context.getApplicationContext(), appId, appSecret);
    }

    /**
     * The context argument is not used; the result is whatever the last init created, or null.
     */
    public static synchronized Authorizer getInstance(Context context) {
        return instance;
    }

    public AuthResult eSurfingLogin(int accountType, int loginType) {
        return eSurfingLogin(accountType, loginType, null);
    }

    /**
     * Always returns a non-null AuthResult: a missing client, a bind timeout, a RemoteException or
     * a reply without a result all become TelecomAPKNotFoundFlag.
     */
    public AuthResult eSurfingLogin(int accountType, int loginType, String extension) {
        AuthParam param = new AuthParam();
        param.appID = appId;
        param.appSecret = appSecret;
        param.packageName = context.getPackageName();
        param.extension = extension;
        Bundle data = new Bundle();
        data.putSerializable(KEY_PARAM, param);
        data.putInt(KEY_ACCOUNT_TYPE, accountType);
        data.putInt(KEY_LOGIN_TYPE, loginType);
        Bundle reply = call(MSG_ESURFING_LOGIN, data);
        AuthResult res = null;
        if (reply != null) {
            // The class loader must be set before getSerializable so that the Bundle, which comes
            // from another process, can unmarshal AuthResult.
            reply.setClassLoader(AuthResult.class.getClassLoader());
            res = (AuthResult) reply.getSerializable(KEY_RESULT);
        }
        if (res == null) {
            res = new AuthResult();
            res.result = TelecomException.TelecomAPKNotFoundFlag;
            res.errorDescription = TelecomException.telecomAPKNotFoundString;
        } else if (res.result == 0) {
            accessToken = res.accessToken;
        }
        return res;
    }

    public void eAccountLogout(String accessToken) {
        Bundle data = new Bundle();
        data.putString(KEY_ACCESS_TOKEN, accessToken);
        call(MSG_ESURFING_LOGOUT, data);
        // The stored token is cleared even if the service could not be reached, because the reply
        // from call() is ignored.
        this.accessToken = null;
    }

    /**
     * The token goes both into the field and into parasMap, where signParas would encrypt it into
     * paras; no signing happens here.
     */
    public SignedRequest buildAuthInfo(String accessToken) {
        SignedRequest authInfo = new SignedRequest();
        authInfo.appId = appId;
        authInfo.key = appSecret;
        authInfo.accessToken = accessToken;
        authInfo.parasMap.put(KEY_ACCESS_TOKEN, accessToken);
        return authInfo;
    }

    public void openMyPage(String pageUrl, CtListener listener) {
        // The listener travels through a static field because intent extras can't carry it, so
        // each openMyPage call replaces the previous one.
        WebViewActivity.listener = listener;
        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK is needed because the stored context is the application context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WebViewActivity.EXTRA_URL, pageUrl);
        intent.putExtra(WebViewActivity.EXTRA_ACCESS_TOKEN, accessToken);
        intent.putExtra(WebViewActivity.EXTRA_AUTO_LOGIN, true);
        context.startActivity(intent);
    }

    /** Sends one request to the account client's service and waits for its reply; null when there is no client. */
    private Bundle call(int what, Bundle data) {
        // Each call has its own connection, so concurrent calls neither share nor overwrite each
        // other's Messenger.
        AccountServiceConnection connection = new AccountServiceConnection();
        Intent intent = new Intent(ACTION_ACCOUNT_SERVICE);
        intent.setPackage(ACCOUNT_PACKAGE);
        try {
            // bindService returns false when no service matches, such as when the account client
            // isn't installed.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            Messenger service = connection.await(BIND_TIMEOUT);
            if (service == null) {
                return null;
            }
            ReplyWaiter waiter = new ReplyWaiter();
            Message msg = Message.obtain(null, what);
            msg.setData(data);
            // The service answers through the Messenger from the waiter, and the data of the reply
            // from awaitReply is what this method returns.
            msg.replyTo = waiter.getMessenger();
            service.send(msg);
            return waiter.awaitReply().getData();
        } catch (RemoteException e) {
            return null;
        } finally {
            // Unbinding in finally runs on every exit path, including the early null returns,
            // after the reply has been read.
            context.unbindService(connection);
        }
    }

}
