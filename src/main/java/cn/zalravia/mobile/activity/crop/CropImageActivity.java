/*
 * Crops an image, passed in through the "uri" intent extra, inside a CropImageView. The user can
 * move and scale the image inside a fixed 300 by 300 crop box. The title bar has a back button and
 * a confirm text button, and CropConfirmListener gets this activity to finish the crop.
 */
package cn.zalravia.mobile.activity.crop;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.cropimage.CropImageView;

import com.umeng.a.f;

/***
 * 实现裁切图片的Activity
 */
public class CropImageActivity extends BaseLayoutActivity {

    private Uri imageUri;
    CropImageView cropImageView;
    private Drawable drawable;
    private int cropSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same value is used for both width and height, so the crop box is square, 300 by 300.
        cropSize = 300;
        imageUri = getIntent().getParcelableExtra("uri");
        cropImageView = (CropImageView) this.findViewById(R.id.cropimage);
        Bitmap bitmap = AppUtils.getBitmapFromUri(imageUri, this);
        // If the bitmap cannot be loaded, the view gets no drawable and the user still sees the
        // title bar.
        if (bitmap != null) {
            drawable = new BitmapDrawable(bitmap);
            cropImageView.setDrawable(drawable, cropSize, cropSize);
        }
        showBackButton();
        showTitle("移动和缩放");
        showRightText("确定",new CropConfirmListener(this));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_cropimage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        f.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        f.a(this);
    }
}
