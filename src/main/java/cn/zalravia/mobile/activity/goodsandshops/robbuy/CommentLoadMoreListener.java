/*
 * Feeds the comment grid's load-more events into the comment fragment: while currentPage does not
 * exceed pageCount it fetches that page, otherwise it ends paging with no items.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import com.paging.gridview.PagingGridView;

class CommentLoadMoreListener implements PagingGridView.Pagingable{

	final RobBuyCommentFragment robBuyCommentFragment;
	
	CommentLoadMoreListener(RobBuyCommentFragment RobBuyFormatFragment){
		this.robBuyCommentFragment = RobBuyFormatFragment;
	}	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMoreItems() {
		if (robBuyCommentFragment.currentPage <= robBuyCommentFragment.pageCount) {
			robBuyCommentFragment.loadComments(robBuyCommentFragment.currentPage);
    	} else {
            robBuyCommentFragment.commentList.onFinishLoading(false, null);
    	}
	}

}
