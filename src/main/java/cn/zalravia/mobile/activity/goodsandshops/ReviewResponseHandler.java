/*
 * Handles the reply to a review-list request for a GoodsDetailFragment. On both success and
 * failure it hides the loading view and ends the pull-to-refresh. On success it switches to the
 * comments view when pageMode is 1, stores the total page count, and appends the returned reviews
 * to the fragment's comment adapter.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class ReviewResponseHandler extends HttpResponseCallback {
	
    final GoodsDetailFragment fragment;
    final int pageMode;
    final int appendMode;
    
    ReviewResponseHandler(GoodsDetailFragment fragment, Class clazz, int pageMode, int appendMode) {
    	super(clazz);
		this.fragment = fragment;
		this.pageMode = pageMode;
		this.appendMode = appendMode;
    }
    
    @Override
    public void onSuccess(HttpBaseResponse hrb) {
        super.onSuccess(hrb);
        fragment.hideLoading();
        fragment.commentRefresh.onRefreshComplete();
        if (pageMode == 1) fragment.showComments();
        GoodsReviewResponse grr = ((GoodsReviewResponse) hrb);
        // Data is applied only when the response code is empty; a non-empty code leaves the page
        // count and the list unchanged.
        if (TextUtils.isEmpty(hrb.getCode())) {
			fragment.commentPageCount = grr.getTotalPage();
			// When appendMode is non-zero, a null or empty list shows the comment_text label and
			// returns before the adapter is touched.
			if(appendMode != 0){
				if(grr.getGoodsReviewList() == null || grr.getGoodsReviewList().size() == 0){
					TextView view = ((TextView) fragment.findViewById(R.id.comment_text));
					view.setVisibility(View.VISIBLE);
					return;
				}
				int start = fragment.commentCurrentPage;
				if(start != 0) {
					fragment.commentRefresh.onRefreshComplete();
				}
			}
			fragment.commentAdapter.addData(grr.getGoodsReviewList());
			fragment.commentAdapter.notifyDataSetChanged();
		}
    }
    
    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        fragment.hideLoading();
        fragment.commentRefresh.onRefreshComplete();
    }
}
