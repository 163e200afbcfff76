/*
 * Binds a product's review reply to the owning fragment: when the reply's code is empty, it
 * creates the fragment's review adapter if needed, attaches it to the comment grid and replaces
 * its data with at most the first review.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.activity.goodsandshops.GoodsReviewAdapter;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import java.util.ArrayList;
import java.util.List;

class ReviewLoadCallback extends HttpResponseCallback {

    /**
     * Target fragment; its adapter is created once and reused by later replies.
     */
    RobBuyFormatFragment fragment;

    ReviewLoadCallback(RobBuyFormatFragment fragment, @SuppressWarnings("rawtypes") Class clazz){
        super(clazz);
        this.fragment = fragment;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onSuccess(HttpBaseResponse message) {
        super.onSuccess(message);
        // The cast runs before the code check, so a reply of another type fails here whatever its
        // code.
        GoodsReviewResponse response = (GoodsReviewResponse) message;
        // TextUtils.isEmpty counts both null and "" as empty; any other code leaves the grid
        // unchanged.
        if (TextUtils.isEmpty(message.getCode())) {
            if (fragment.reviewAdapter == null) {
                fragment.reviewAdapter = new GoodsReviewAdapter(fragment.getActivity());
            }
            fragment.commentGrid.setAdapter(fragment.reviewAdapter);
            // Only the first review is shown
            List list = new ArrayList();

            if (response.getGoodsReviewList() != null && !response.getGoodsReviewList().isEmpty()) {
                list.add(response.getGoodsReviewList().get(0));
            }
            // Clearing first makes each reply replace the shown review, so a null or empty review
            // list leaves the grid empty.
            fragment.reviewAdapter.clear();
            fragment.reviewAdapter.addData(list);
        }

    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
    }

}
