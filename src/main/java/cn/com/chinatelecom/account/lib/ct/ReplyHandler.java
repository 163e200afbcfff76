/*
 * Handler bound to the given looper that copies each message into owner.reply, posts a
 * ReplyRunnable to the owner's handler and wakes every thread waiting on the owner. The copy is
 * needed because the Looper recycles msg once handleMessage returns. All of this runs while
 * holding the owner's monitor.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReplyHandler extends Handler {

    final ReplyWaiter owner;
    
    ReplyHandler(ReplyWaiter waiter, Looper mainLooper) {
        super(mainLooper);
        owner = waiter;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (owner) {
            owner.reply = new Message();
            owner.reply.copyFrom(msg);
            owner.handler.post(new ReplyRunnable(this));
            owner.notifyAll();
        }
    }
 
}
