/*
 * Handles each page of goods reviews for the comment fragment. It records the total page count,
 * advances currentPage and attaches the adapter on first use, then appends the page to the grid.
 * CommentLoadMoreListener reads the same two counters. A response with a non-empty code has no
 * effect.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class ReviewResponseCallback extends HttpResponseCallback{

	final RobBuyCommentFragment fragment;
	
	ReviewResponseCallback(RobBuyCommentFragment fragment,Class clazz){
		super(clazz);
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
        GoodsReviewResponse baseResponse = (GoodsReviewResponse) response;
        if (TextUtils.isEmpty(response.getCode())) {
        	fragment.pageCount = baseResponse.getTotalPage();
        	fragment.currentPage++;
            if (fragment.commentList.getAdapter() == null) {
            	fragment.commentList.setAdapter(fragment.adapter);
            }
            // A null list on the first load shows the no-data layout instead of the grid; later
            // null pages go to onFinishLoading.
            if (baseResponse.getGoodsReviewList() == null && fragment.needsLoad) {
            	fragment.findViewById2(R.id.layout_no_data).setVisibility(View.VISIBLE);
            	fragment.commentList.setVisibility(View.GONE);
            } else {
            	fragment.commentList.onFinishLoading(true, baseResponse.getGoodsReviewList());
            }
            fragment.needsLoad = false;
            // Example: with 3 total pages, the reply to page 3 raises currentPage to 4, which
            // exceeds 3, so paging is closed.
            if (fragment.currentPage > fragment.pageCount) {
            	fragment.commentList.onFinishLoading(false, null);
            }

        }
	}
	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
	}
}
