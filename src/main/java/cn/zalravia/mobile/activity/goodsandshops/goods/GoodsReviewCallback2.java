/*
 * Processes one page of goods reviews for GoodsCommentFragment, as requested through
 * CommentPagingListener. A reply with a blank code stores the total page count, advances
 * fragment.page, attaches the adapter on first use and feeds the reviews to the paging grid. A
 * reply with any other code changes nothing, including the page.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class GoodsReviewCallback2 extends HttpResponseCallback {
    final GoodsCommentFragment fragment;

    GoodsReviewCallback2(GoodsCommentFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // 评论数据结构
        GoodsReviewResponse reviewResponse = (GoodsReviewResponse) response;
        if (TextUtils.isEmpty(response.getCode())) {
            // total is refreshed from every reply, and page moves on before the end check; for
            // example, after page 2 of 2 page becomes 3, which exceeds total and stops loading.
            fragment.total = reviewResponse.getTotalPage();
            fragment.page++;
            if (fragment.commentList.getAdapter() == null) {
                fragment.commentList.setAdapter(fragment.adapter);
            }
            // hasMore is cleared after every handled reply, so the no-data layout can appear only
            // while it is still set. A null list after that goes to onFinishLoading with null
            // data.
            if (reviewResponse.getGoodsReviewList() == null && fragment.hasMore) {
                fragment.findViewById2(R.id.layout_no_data).setVisibility(View.VISIBLE);
                fragment.commentList.setVisibility(View.GONE);
            } else {
                fragment.commentList.onFinishLoading(true, reviewResponse.getGoodsReviewList());
            }
            fragment.hasMore = false;
            if (fragment.page > fragment.total) {
                fragment.commentList.onFinishLoading(false, null);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable e) {
        super.onFailure(statusCode, e);
    }
}
