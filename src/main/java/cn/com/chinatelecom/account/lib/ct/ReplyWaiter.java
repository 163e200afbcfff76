/*
 * Hands out a Messenger for a main-looper handler and lets a caller block in awaitReply until the
 * reply field is filled, then take that reply.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class ReplyWaiter {

    Handler handler = new ReplyHandler(this, Looper.getMainLooper());
    Message reply;

    public ReplyWaiter() {
    }
    
    public Messenger getMessenger() {
        return new Messenger(handler);
    }
    
    public Message awaitReply() {
        synchronized (this) {
            // The loop re-checks after every wakeup, and interrupts are swallowed, so only a
            // non-null reply ends the wait.
            while (reply == null) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                }
            }
            Message result = reply;
            // Clearing the field makes the next call wait for a new reply.
            reply = null;
            return result;
        }
    }

}
