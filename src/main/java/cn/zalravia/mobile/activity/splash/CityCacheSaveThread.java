/*
 * Background thread that hands a CityCache to CityManager's shared instance for saving, so the
 * write runs off the caller's thread.
 */
package cn.zalravia.mobile.activity.splash;

import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.chat2.CityManager;

class CityCacheSaveThread extends Thread {

    final CityDictCallback callback;
    final CityCache cache;

    CityCacheSaveThread(CityDictCallback callback, CityCache cache) {
        this.callback = callback;
        this.cache = cache;
    }

    @Override
    public void run() {// 保存城市数据
        CityManager.getInstance().saveCities(cache);
    }
}
