/*
 * Confirm-button handler for the update dialog. It dismisses the dialog, then starts either a
 * background download service or an in-activity download with a progress bar, depending on whether
 * the update is forced.
 */
package cn.zalravia.mobile.activity;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.download.Downloader;
import cn.zalravia.mobile.service.SoftwareService;
import cn.zalravia.mobile.view.ConfirmDialog;

class UpdateConfirmListener implements View.OnClickListener {
    final BaseActivity activity;
    final ConfirmDialog dialog;
    final boolean forceUpdate;
    final String url;

    UpdateConfirmListener(BaseActivity a, ConfirmDialog d, boolean forceUpdate,
            String u) {
        activity = a;
        dialog = d;
        this.forceUpdate = forceUpdate;
        url = u;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // An optional update goes to SoftwareService with the app name and the download url as
        // extras, and the activity keeps running.
        if (!forceUpdate) {
            Intent i = new Intent();
            i.setClass(activity, SoftwareService.class);
            i.putExtra("name", activity
                    .getString(R.string.app_name));
            i.putExtra("url", url);
            activity.startService(i);
        } else {
            // A forced update downloads in the foreground; ApkDownloadListener reaches the
            // activity through this listener to show progress and to install the file when the
            // download is done.
            activity.showDownloadProgress();
            Downloader d = new Downloader(
                    new ApkDownloadListener(this),
                    url);
            d.start();

        }
    }

}
