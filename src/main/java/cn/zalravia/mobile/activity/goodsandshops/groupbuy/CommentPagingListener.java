/*
 * Feeds the comment grid's load-more requests: it fetches the next page while pages remain and
 * otherwise tells the grid there is nothing more.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import com.paging.gridview.PagingGridView;

class CommentPagingListener implements PagingGridView.Pagingable {
    final GroupBuyCommentFragment fragment;

    CommentPagingListener(GroupBuyCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreItems() {
		// currentPage is the next page to request; with 3 pages, page 3 still loads and 4 stops
		// paging.
		if(fragment.currentPage <= fragment.pageCount){
			fragment.loadComments(fragment.currentPage);
		}else{
			fragment.commentList.onFinishLoading(false, null);
		}
    }

    @Override
    public void onRefresh() {

    }
}
