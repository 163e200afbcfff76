package cn.zalravia.mobile.activity.goodsandshops.goods;

import com.paging.gridview.PagingGridView;

class CommentPagingListener implements PagingGridView.a_2 {
    final GoodsCommentFragment fragment;

    CommentPagingListener(GoodsCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        if (fragment.page < fragment.total) {
            fragment.loadPage(fragment.page);
        } else {
            fragment.commentList.a(false, null);
        }
    }

    @Override
    public void b() {

    }
}
