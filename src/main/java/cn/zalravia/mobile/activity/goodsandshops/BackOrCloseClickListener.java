/*
 * Handles a back or close tap: if the fragment's comment container is visible, the comments are
 * hidden and the screen stays open; otherwise the tap acts as a back press.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

class BackOrCloseClickListener implements View.OnClickListener {
    final GoodsDetailFragment fragment;

    BackOrCloseClickListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.commentContainer.getVisibility() == View.VISIBLE) {
        	fragment.hideComments();
        } else {
        	fragment.onBackPressed();
        }
    }
}
