/*
 * Click handler that starts the zxing CaptureActivity from a CategorysActivity. It uses a plain
 * launch, so no scan result is delivered back to this activity.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import com.google.zxing.CaptureActivity;

class QrCodeClickListener implements View.OnClickListener {
    final CategorysActivity activity;

    QrCodeClickListener(CategorysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivity(intent);
    }
}
