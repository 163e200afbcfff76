/*
 * Applies one page of comments to the fragment's grid and advances the paging state that
 * CommentPagingListener reads.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CommentResponseCallback extends HttpResponseCallback {
    final GroupBuyCommentFragment fragment;

    CommentResponseCallback(GroupBuyCommentFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        GoodsReviewResponse goodsResponse = (GoodsReviewResponse) response;
        // A non-empty code leaves the page counters and the grid untouched.
        if (TextUtils.isEmpty(response.getCode())) {
            fragment.pageCount = 	goodsResponse.getTotalPage();
            // After each reply, currentPage points at the next page to fetch.
            fragment.currentPage = fragment.currentPage + 1;
            // The adapter is attached lazily, on the first successful reply.
            if (fragment.commentList.getAdapter() == null) {
                fragment.commentList.setAdapter(fragment.adapter);
            }
			// Only the first load, while needLoad is still set, swaps the grid for the no-data
			// layout when the list is null; later null pages go to the grid.
			if(goodsResponse.getGoodsReviewList() == null&&fragment.needLoad){
				fragment.findViewById2(R.id.layout_no_data).setVisibility(View.VISIBLE);
				fragment.commentList.setVisibility(View.GONE);
			}else {
				fragment.commentList.onFinishLoading(true, goodsResponse.getGoodsReviewList());
			}
			fragment.needLoad = false;
			// With totalPage 3, currentPage becomes 4 after page 3, so the grid is told no further
			// pages exist.
			if(fragment.currentPage > fragment.pageCount){
				fragment.commentList.onFinishLoading(false, null);
			}
		}
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
    }

}
