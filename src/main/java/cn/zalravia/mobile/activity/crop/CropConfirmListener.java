/*
 * Confirms a crop: takes the cropped bitmap from the crop view and saves it to the cache at
 * quality 100. It then returns the saved file name under the "backurl" extra with RESULT_OK and
 * finishes the activity.
 */
package cn.zalravia.mobile.activity.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.zalravia.mobile.util.AppUtils;

class CropConfirmListener implements android.view.View.OnClickListener {

    final CropImageActivity activity;

    CropConfirmListener(CropImageActivity cropImageActivity) {
        super();
        activity = cropImageActivity;
    }

    public void onClick(View v) {
        Bitmap bitmap = activity.cropImageView.getCropBitmap();
        String targetFilename = AppUtils.saveBitmapToCache(activity.getApplicationContext(), bitmap, 100);
        Intent data = new Intent();
        data.putExtra("backurl", targetFilename);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
