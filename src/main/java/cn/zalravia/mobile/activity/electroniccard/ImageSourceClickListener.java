/*
 * Handles the choice in the image-source dialog by launching either the camera or the gallery
 * picker for a result that CardActivity receives under the matching request code.
 */
package cn.zalravia.mobile.activity.electroniccard;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 选择图片来源：0 拍照，1 相册
 */
class ImageSourceClickListener implements DialogInterface.OnClickListener {

    final CardActivity activity;

    ImageSourceClickListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 falls through to the album branch.
        if (which == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full-size photo to the activity's temp file rather than
            // returning it in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.getTempFile()));
            activity.startActivityForResult(intent, CardActivity.REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, CardActivity.REQUEST_ALBUM);
        }
    }
}
