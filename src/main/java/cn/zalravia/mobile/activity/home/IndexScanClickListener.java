/*
 * Scan button on the home index: launches the zxing CaptureActivity from the fragment with a plain
 * startActivity, so this call returns no result to the fragment.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import com.google.zxing.CaptureActivity;

class IndexScanClickListener implements View.OnClickListener {

    final GoodsNewIndexFragment fragment;

    IndexScanClickListener(final GoodsNewIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.fragment.getActivity(),
                CaptureActivity.class);
        this.fragment.startActivity(intent);
    }

}
