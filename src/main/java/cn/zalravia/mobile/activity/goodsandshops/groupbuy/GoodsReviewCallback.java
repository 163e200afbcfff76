/*
 * Handles the goods-review reply for a group-buy fragment. When the response code is empty, it
 * attaches the fragment's review adapter to the comment grid and fills it with at most the first
 * review. Failures are only passed to the parent callback.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.text.TextUtils;

import cn.zalravia.mobile.activity.goodsandshops.GoodsReviewAdapter;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import java.util.ArrayList;
import java.util.List;

class GoodsReviewCallback extends HttpResponseCallback {
    final GroupBuyFormatFragment fragment;

    GoodsReviewCallback(GroupBuyFormatFragment fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse res) {
        super.onSuccess(res);
        GoodsReviewResponse goodsReviewRes = (GoodsReviewResponse) res;
        // An empty code counts as success. Any other code leaves the grid and adapter untouched.
        if (TextUtils.isEmpty(goodsReviewRes.getCode())) {
            // The adapter is created once and then reused on later replies.
            if (null == fragment.reviewAdapter)
                fragment.reviewAdapter = new GoodsReviewAdapter(fragment.getActivity());
            fragment.commentGrid.setAdapter(fragment.reviewAdapter);
            List data = new ArrayList();
            // With a null or empty list, data stays empty, so the grid shows nothing. With five
            // reviews, only the first is shown.
            if (goodsReviewRes.getGoodsReviewList() != null && !goodsReviewRes.getGoodsReviewList().isEmpty())
                data.add(goodsReviewRes.getGoodsReviewList().get(0));
            fragment.reviewAdapter.clear();
            fragment.reviewAdapter.setData(data);

        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        // Only delegates; nothing in the fragment changes on failure.
        super.onFailure(statusCode, error);
    }
}
