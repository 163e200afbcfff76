/*
 * Closes the hosting activity when the image is tapped.
 */
package cn.zalravia.mobile.activity.picture;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageDetailFragment fragment;

    ImageClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity returns null once the fragment is detached, so the tap is ignored then.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
