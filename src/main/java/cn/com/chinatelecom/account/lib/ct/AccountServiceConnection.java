/*
 * Holds the Messenger of one bound service. The binder callback sets it and wakes any waiter, a
 * disconnect clears it, and await blocks the caller until it is set or the timeout passes. All
 * three methods lock the connection itself, so wait and notifyAll share one monitor.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Connection to the e-surfing account client's service; await() blocks a worker thread until it is bound.
 */
class AccountServiceConnection implements ServiceConnection {

    Messenger service;

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        service = new Messenger(binder);
        notifyAll();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /**
     * Android delivers the connection callbacks on the main thread, so calling this on the main
     * thread can only end in a timeout.
     */
    synchronized Messenger await(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        long left = timeoutMillis;
        while (service == null && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
            }
            // The remaining time is recomputed after each wake-up, so early or interrupted wakes
            // never stretch the total. For example, a timeout of 10000 with a wake at 3000 leaves
            // 7000, and an interrupt just continues the loop.
            left = end - System.currentTimeMillis();
        }
        return service;
    }

}
