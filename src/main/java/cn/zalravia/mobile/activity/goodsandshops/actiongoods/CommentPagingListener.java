/*
 * Loads more comments when the grid asks: while the fragment's currentPage is at most lastPage it
 * requests that page, otherwise it ends loading; refresh does nothing.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import com.paging.gridview.PagingGridView;

class CommentPagingListener implements PagingGridView.Pagingable {
    final  ActionGoodsCommentFragement fragment;

    CommentPagingListener(ActionGoodsCommentFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreItems() {
        if (fragment.currentPage <= fragment.lastPage) {
            fragment.loadComments(fragment.currentPage);
        } else {
            fragment.commentList.onFinishLoading(false,null);
        }
    }

    @Override
    public void onRefresh() {

    }
}
