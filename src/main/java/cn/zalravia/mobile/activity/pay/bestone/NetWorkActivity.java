/*
 * Base page whose data load runs on a worker thread. startLoading starts NetWorkUpdateTask, which
 * calls loadData off the main thread, and isLoading records whether a load is still under way.
 */
package cn.zalravia.mobile.activity.pay.bestone;

import android.os.Handler;

import cn.zalravia.mobile.activity.BaseLayoutActivity;

/**
 * 在后台线程加载数据的页面：NetWorkUpdateTask调用loadData，结果由handler处理
 * @ClassName NetWorkActivity
 *
 */
public abstract class NetWorkActivity extends BaseLayoutActivity {

    /** 开始加载 */
    static final int STATUS_LOADING = 9;
    /** 加载结束 */
    static final int STATUS_LOADED = 10;

    /**
     * Volatile because it is written by the loading thread and read from others.
     */
    volatile boolean isLoading = false;

    /**
     * Set by subclasses; receives the load result on its own thread.
     */
    Handler handler;

    /**
     * 在后台线程中加载数据
     * @return 是否加载成功
     */
    abstract boolean loadData() throws Exception;

    /**
     * Any status other than STATUS_LOADED, including STATUS_LOADING, marks the page as loading.
     */
    static void updateStatus(NetWorkActivity activity, int status) {
        activity.isLoading = status != STATUS_LOADED;
    }

    /**
     * 在后台开始加载
     */
    void startLoading() {
        // Each call starts a new thread, so calls made while a load runs give loads that run at
        // the same time.
        new Thread(new NetWorkUpdateTask(this)).start();
    }
}
