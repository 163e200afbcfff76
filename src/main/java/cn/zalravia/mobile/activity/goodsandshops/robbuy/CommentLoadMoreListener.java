package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import com.paging.gridview.PagingGridView;

class CommentLoadMoreListener implements PagingGridView.a_2{

	final RobBuyCommentFragment robBuyCommentFragment;
	
	CommentLoadMoreListener(RobBuyCommentFragment RobBuyFormatFragment){
		this.robBuyCommentFragment = RobBuyFormatFragment;
	}	
	@Override
	public void b() {
		
	}

	@Override
	public void a() {
		if (robBuyCommentFragment.currentPage < robBuyCommentFragment.pageCount) {
			robBuyCommentFragment.loadComments(robBuyCommentFragment.currentPage);
    	} else {
            robBuyCommentFragment.commentList.a(false,null);
    	}
	}

}
