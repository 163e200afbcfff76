/*
 * Handles the review reply by showing at most the first review in the fragment's comment list. On
 * an empty code the adapter is created once and then reused, set on commentList, cleared and given
 * a list of zero or one entries. A non-empty code or a failure leaves the list as it was.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import android.text.TextUtils;

import cn.zalravia.mobile.activity.goodsandshops.GoodsReviewAdapter;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载评论回调
 *
 */
class GoodsReviewCallback extends HttpResponseCallback {
    final ActionGoodsFormatFragment fragment;

    GoodsReviewCallback(ActionGoodsFormatFragment roFragment, Class clazz) {
        super(clazz);
        fragment = roFragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        GoodsReviewResponse res = (GoodsReviewResponse) response;
        if (TextUtils.isEmpty(response.getCode())) {
            // The adapter is created on the first success and kept on the fragment for later
            // loads.
            if (fragment.reviewAdapter == null) {
                fragment.reviewAdapter = new GoodsReviewAdapter(fragment.getActivity());
            }
            fragment.commentList.setAdapter(fragment.reviewAdapter);
            List<GoodsReviewResponse.GoodsReviewEntity> items = new ArrayList<GoodsReviewResponse.GoodsReviewEntity>();
            //只显示第一条评论
            if (res.getGoodsReviewList() != null && !res.getGoodsReviewList().isEmpty()) {
                items.add(res.getGoodsReviewList().get(0));
            }
            // Clearing before adding holds the list to at most one entry across repeated loads,
            // and with no reviews it ends empty.
            fragment.reviewAdapter.clear();
            fragment.reviewAdapter.addData(items);

        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
    }
}
