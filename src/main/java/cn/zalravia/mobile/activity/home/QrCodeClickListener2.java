/*
 * Same scanner launch as the category page's handler but from a GoodsIndexFragment. It uses the
 * fragment's host activity as the intent context and expects no result.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import com.google.zxing.CaptureActivity;

class QrCodeClickListener2 implements View.OnClickListener{

    final GoodsIndexFragment fragment;

    QrCodeClickListener2(GoodsIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        fragment.startActivity(intent);
    }
}
