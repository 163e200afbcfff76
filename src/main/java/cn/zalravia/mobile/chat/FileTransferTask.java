/*
 * Waits on a background thread for an incoming Smack file transfer to finish, logging its status
 * and progress once a second. When it is done, onPostExecute runs on the main thread and posts a
 * UI refresh event carrying the related chat message.
 */
package cn.zalravia.mobile.chat;

import android.os.AsyncTask;
import android.util.Log;

import cn.zalravia.mobile.chat.message.ChatMessage;
import cn.zalravia.mobile.observer.BusEvent;
import cn.zalravia.mobile.observer.EventBus;

import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

public class FileTransferTask extends AsyncTask {

    private IncomingFileTransfer runner;
    private ChatMessage cm;

    @Override
    protected Object doInBackground(Object[] params) {
        return waitForTransfer();
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyRefresh((String) o);
    }

    public FileTransferTask(IncomingFileTransfer t, ChatMessage cm) {
        this.runner = t;
        this.cm = cm;
    }

    /**
     * Polls isDone every 1000 ms. Progress is a fraction scaled to a percentage, so 0.42 logs as
     * 42.0%. An interrupted sleep is printed and polling continues, and the method always returns
     * null.
     */
    protected String waitForTransfer(Integer... params) {
        long start = System.currentTimeMillis();

        while (!runner.isDone()) {
            if (runner.getStatus().equals(FileTransfer.Status.error)) {
                Log.e(XmppClient.LOG_TAG, "error!!!" + runner.getError());
            } else {
                double progress = runner.getProgress();
                progress *= 100;
                Log.e(XmppClient.LOG_TAG, "status=" + runner.getStatus());
                Log.e(XmppClient.LOG_TAG, "progress=" + progress + "%");
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.e(XmppClient.LOG_TAG,
                "used " + ((System.currentTimeMillis() - start) / 1000)
                        + " seconds  ");
        return null;
    }

    /**
     * The argument is not used; the refresh event carries the stored message.
     */
    protected void notifyRefresh(String o) {
        EventBus.getInstance().post(cm, new BusEvent("action_refresh_ui_message"));
    }
}
