/*
 * Applies a paged goods-review response to the comment fragment's fields: it stores the total page
 * count, advances the current page, attaches the adapter once, and shows either the empty-data
 * layout or the loaded reviews.
 */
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

        // Only an empty response code counts as success; any other code leaves the fragment
        // unchanged.
        if (TextUtils.isEmpty(response.getCode())) {
            fragment.lastPage = goodsReviewRes.getTotalPage();
            fragment.currentPage++;

            if (fragment.commentList.getAdapter() == null)
                fragment.commentList.setAdapter(fragment.commentAdapter);

            // The empty layout shows only on the first load, while needLoad is still true; later
            // null pages go to onFinishLoading instead.
            if (goodsReviewRes.getGoodsReviewList() == null && fragment.needLoad) {
                fragment.findViewById2(R.id.layout_no_data).setVisibility(View.VISIBLE);
                fragment.commentList.setVisibility(View.GONE);
            } else
                fragment.commentList.onFinishLoading(true,goodsReviewRes.getGoodsReviewList());

            fragment.needLoad = false;

            // Because the page was advanced first, loading page 2 of 2 leaves currentPage at 3, so
            // the list gets false and no items.
            if (fragment.currentPage > fragment.lastPage)
                fragment.commentList.onFinishLoading(false,null);
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);

    }
}
