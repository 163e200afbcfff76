package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class ReviewResponseCallback extends HttpResponseCallback{

	final RobBuyCommentFragment RobBuyCommentFragment;
	
	ReviewResponseCallback(RobBuyCommentFragment RobBuyCommentFragment,Class clazz){
		super(clazz);
		this.RobBuyCommentFragment = RobBuyCommentFragment;
	}
	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
        GoodsReviewResponse baseResponse = (GoodsReviewResponse) response;
        if (TextUtils.isEmpty(response.getCode())) {
        	RobBuyCommentFragment.pageCount = baseResponse.getTotalPage();
        	RobBuyCommentFragment.currentPage++;
            if (RobBuyCommentFragment.commentList.getAdapter() == null) {
            	RobBuyCommentFragment.commentList.setAdapter(RobBuyCommentFragment.adapter);
            }
            if (baseResponse.getGoodsReviewList() == null && RobBuyCommentFragment.needsLoad) {
            	RobBuyCommentFragment.findViewById2(R.id.layout_no_data).setVisibility(View.VISIBLE);
            	RobBuyCommentFragment.commentList.setVisibility(View.GONE);
            } else {
            	RobBuyCommentFragment.commentList.onFinishLoading(true, baseResponse.getGoodsReviewList());
            }
            RobBuyCommentFragment.needsLoad = false;
            if (RobBuyCommentFragment.currentPage > RobBuyCommentFragment.pageCount) {
            	RobBuyCommentFragment.commentList.onFinishLoading(false, null);
            }

        }
	}
	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
	}
}
