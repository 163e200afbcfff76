/*
 * Android receiver base that reads an int extra named msg_type and passes it, with the intent, to
 * the subclass's switchMsg. Registered is a public flag that only callers set.
 */
package cn.com.chinatelecom.account.lib.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MsgBroadcastReciver extends BroadcastReceiver {

    private String MSG_TYPE = "msg_type";

    public boolean Registered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the extra yields 0, so subclasses receive 0 for untyped messages.
        int msgtype = intent.getIntExtra(MSG_TYPE, 0);
        switchMsg(msgtype, intent);
    }

    public abstract void switchMsg(int type, Intent intent);

}
