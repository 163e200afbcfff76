/*
 * Stand-in for the China Telecom e-surfing account client (the 天翼帐号 app, package cn.com.chinatelecom.account),
 * whose auth service the account SDK's Authorizer binds (action cn.com.chinatelecom.account.action.AUTH_SERVICE) and
 * messages: 1 signs in and answers the AuthResult under "result", 2 signs out. The phone's signed-in account is the
 * number of the setting mall.esurfing.phone (default 13300000003; empty: the user cancels the sign-in); its openId
 * is "ct-" and the number. Under Robolectric a test binds it in place of the client (Robolectric plays the phone).
 */
package cn.com.chinatelecom.account;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.apk.TelecomException;
import cn.com.chinatelecom.account.lib.apk.UserInfo;

import java.util.UUID;

public class AccountClientService extends Service {

    public static final String PHONE_PROPERTY = "mall.esurfing.phone";
    public static final String ACTION_AUTH_SERVICE = "cn.com.chinatelecom.account.action.AUTH_SERVICE";

    private static final int MSG_ESURFING_LOGIN = 1;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = new Bundle();
            if (msg.what == MSG_ESURFING_LOGIN) {
                data.putSerializable("result", signIn());
            }
            Message reply = Message.obtain(null, msg.what);
            reply.setData(data);
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                // the app is gone
            }
        }
    });

    /** The intent the SDK binds the client's auth service with. */
    public static Intent authServiceIntent() {
        return new Intent(ACTION_AUTH_SERVICE).setPackage("cn.com.chinatelecom.account");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    static AuthResult signIn() {
        String phone = System.getProperty(PHONE_PROPERTY, "13300000003");
        AuthResult result = new AuthResult();
        if (phone.length() == 0) {
            result.result = TelecomException.TelecomAbortExceptionFlag;
            result.errorDescription = TelecomException.TelecomAbortExceptionString;
            return result;
        }
        result.accessToken = "AT" + UUID.randomUUID().toString().replace("-", "");
        result.atExpiresIn = "2592000";
        result.accountInfo = new UserInfo();
        result.accountInfo.openId = "ct-" + phone;
        result.accountInfo.mobileName = phone;
        result.accountInfo.userName = phone;
        result.accountInfo.nickName = "天翼" + phone.substring(phone.length() - 4);
        return result;
    }
}
