/*
 * Releases the app's TCP connection, if there is one, and then kills this app's own process.
 */
package cn.zalravia.mobile.activity;

import android.os.Process;

class ProcessKillRunnable implements Runnable {
    final MainActivity activity;

    ProcessKillRunnable(MainActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Checking for null first lets the process still be killed when no connection was ever
        // opened.
        if (activity.app.getTcpConnection() != null) {
            activity.app.getTcpConnection().release();
        }
        Process.killProcess(Process.myPid());
    }

}
