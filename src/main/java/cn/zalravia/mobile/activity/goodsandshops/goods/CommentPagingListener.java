/*
 * Drives comment paging for GoodsCommentFragment. Each load-more request fetches fragment.page
 * while it has not passed fragment.total, and otherwise tells the grid there is nothing more to
 * load.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import com.paging.gridview.PagingGridView;

class CommentPagingListener implements PagingGridView.Pagingable {
    final GoodsCommentFragment fragment;

    CommentPagingListener(GoodsCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreItems() {
        // GoodsReviewCallback2 advances page after each reply, so with a total of 3, pages 1 to 3
        // load and page 4 ends loading.
        if (fragment.page <= fragment.total) {
            fragment.loadPage(fragment.page);
        } else {
            fragment.commentList.onFinishLoading(false, null);
        }
    }

    @Override
    public void onRefresh() {

    }
}
