package cn.zalravia.mobile.activity.splash;

import android.content.Intent;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import com.d.a.b.e_2;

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

        IndexResponse.SubLayoutResponse splashResponse = (IndexResponse.SubLayoutResponse) response;

        if (splashResponse.getImage() != null && !splashResponse.getImage().equals("")) {
            // 广告图已缓存时直接展示广告页
            File adFile = e_2.a().f().a(splashResponse.getImage());
            if (adFile != null && adFile.exists()) {
                Intent intent = new Intent(activity, ADActivity.class);
                intent.putExtra("ad_cache_path", adFile.getAbsolutePath());
                intent.putExtra("link_obj", splashResponse);
                activity.startActivity(intent);
                activity.finish();
            } else {
                e_2.a().a(splashResponse.getImage(), (com.d.a.b.f.a_2) null);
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
