package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CommentReviewCallback extends HttpResponseCallback {
    final  ActionGoodsCommentFragement fragment;

    CommentReviewCallback(ActionGoodsCommentFragement fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        GoodsReviewResponse goodsReviewRes = (GoodsReviewResponse) response;

        if (TextUtils.isEmpty(response.getCode())) {
            fragment.totalPage = goodsReviewRes.getTotalPage();
            fragment.currentPage++;

            if (fragment.commentGridView.getAdapter() == null)
                fragment.commentGridView.setAdapter(fragment.adapter);

            if (goodsReviewRes.getGoodsReviewList() == null && fragment.isFirstLoad) {
                fragment.findView(R.id.layout_no_data).setVisibility(View.VISIBLE);
                fragment.commentGridView.setVisibility(View.GONE);
            } else
                fragment.commentGridView.onFinishLoading(true,goodsReviewRes.getGoodsReviewList());

            fragment.isFirstLoad = false;

            if (fragment.currentPage > fragment.totalPage)
                fragment.commentGridView.onFinishLoading(false,null);
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);

    }
}
