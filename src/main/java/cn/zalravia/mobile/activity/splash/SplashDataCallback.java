/*
 * Decides from the splash request's reply whether startup shows the ad page or goes on to the main
 * screen. If the reply names an image already in ImageLoader's disk cache, ADActivity starts with
 * that file's path and the reply as its link object. In every other case, including a failed
 * request, SplashActivity.delayEnterMain is called.
 */
package cn.zalravia.mobile.activity.splash;

import android.content.Intent;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 闪屏请求数据回调
 *
 */
class SplashDataCallback extends HttpResponseCallback {

    final SplashActivity activity;

    SplashDataCallback(SplashActivity activity, Class class1) {
        super(class1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {

        // The reply object itself later travels to ADActivity as link_obj.
        IndexResponse.SubLayoutResponse splashResponse = (IndexResponse.SubLayoutResponse) response;

        if (splashResponse.getImage() != null && !splashResponse.getImage().equals("")) {
            // 广告图已缓存时直接展示广告页
            File adFile = ImageLoader.getInstance().getDiskCache().get(splashResponse.getImage());
            // A null file or a missing file means the image is not cached, so the ad can't be
            // shown on this launch.
            if (adFile != null && adFile.exists()) {
                Intent intent = new Intent(activity, ADActivity.class);
                intent.putExtra("ad_cache_path", adFile.getAbsolutePath());
                intent.putExtra("link_obj", splashResponse);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // On a cache miss the image is only requested, with no listener, and this launch
                // skips the ad.
                ImageLoader.getInstance().loadImage(splashResponse.getImage(), (com.nostra13.universalimageloader.core.listener.ImageLoadingListener) null);
                activity.delayEnterMain();
            }
        } else {
            activity.delayEnterMain();
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable throwable) {
        activity.delayEnterMain();
    }
}
