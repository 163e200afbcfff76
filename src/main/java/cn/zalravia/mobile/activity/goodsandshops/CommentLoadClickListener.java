/*
 * First click loads reviews for the current page in mode 1 while the adapter is empty; later
 * clicks only show the comments already loaded.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;

class CommentLoadClickListener implements View.OnClickListener {
    final GoodsDetailFragment fragment;

    CommentLoadClickListener(GoodsDetailFragment fragment) {
		this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
		if (fragment.commentAdapter.getCount() == 0) {
			fragment.loadReviews(fragment.commentCurrentPage, 1);
		} else {
			fragment.showComments();
		}
	}
}
