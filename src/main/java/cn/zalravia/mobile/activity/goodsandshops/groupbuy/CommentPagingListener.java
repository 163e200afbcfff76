package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import com.paging.gridview.PagingGridView;

class CommentPagingListener implements PagingGridView.a_2 {
    final GroupBuyCommentFragment fragment;

    CommentPagingListener(GroupBuyCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
		if(fragment.currentPage < fragment.loadedCount){
			fragment.loadComments(fragment.currentPage);
		}else{
			fragment.commentList.a(false, null);
		}
    }

    @Override
    public void b() {

    }
}
