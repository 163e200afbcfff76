/*
 * Forwards a click to the fragment's listener so it opens the comment page, and does nothing while
 * that listener is null.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final GoodsFormatFragment fragment;

    CommentClickListener(GoodsFormatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.showCommentPage();
        }
    }
}
