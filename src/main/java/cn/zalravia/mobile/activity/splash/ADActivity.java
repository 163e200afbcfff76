/*
 * Full-screen ad shown during startup. It decodes the cached image whose path SplashDataCallback
 * passes in. It leaves for MainActivity when the skip button is clicked or when ADTimeoutHandler
 * gets its message three seconds later. Tapping the image hands the passed link object to
 * ADLinkClickListener, which cancels that timer before routing.
 */
package cn.zalravia.mobile.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.common.IndexResponse;

/**
 * 广告页
 *
 */
public class ADActivity extends Activity {

    private ImageView adImageView;
    Handler handler = new ADTimeoutHandler(this);
    IndexResponse.SubLayoutResponse linkObj;// 链接对象

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        adImageView = (ImageView) findViewById(R.id.ad_imageview);
        findViewById(R.id.ship_imageView).setOnClickListener(new ADSkipClickListener(this));
        adImageView.setOnClickListener(new ADLinkClickListener(this));

        String adPath = getIntent().getStringExtra("ad_cache_path");
        // The link_obj and ad_cache_path keys must match the ones SplashDataCallback writes.
        linkObj = (IndexResponse.SubLayoutResponse) getIntent().getSerializableExtra("link_obj");

        // decodeFile returns null if the file is missing or can't be decoded, and the ImageView is
        // then left empty.
        Bitmap bitmap = BitmapFactory.decodeFile(adPath);
        adImageView.setImageBitmap(bitmap);

        // Message what 0 is the one ADLinkClickListener removes. The 3000 ms delay is the ad's
        // display time.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
