/*
 * Handles one goods-list response for MagicMoreGoodsActivity by closing whichever progress
 * indicator the loadMore flag selects and then writing results straight into the activity's
 * fields. On success it updates pageCount and appends goods to the adapter. On failure it may step
 * currentPage back.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.text.TextUtils;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.SearchListRes;
import cn.zalravia.mobile.net.HttpResponseCallback;

class MagicMoreCallback extends HttpResponseCallback {
    final MagicMoreGoodsActivity activity;
    /**
     * False means closing goodsRefreshView when the request ends; true means calling hideLoading
     * instead.
     */
    final boolean loadMore;
    MagicMoreCallback(MagicMoreGoodsActivity activity, Class type, boolean loadMore) {
        super(type);
        this.activity = activity;
        this.loadMore = loadMore;
    }
    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        if (!loadMore) {
            activity.goodsRefreshView.onRefreshComplete();
        } else {
            activity.hideLoading();
        }
        // The cast assumes the type given to the constructor yields a SearchListRes.
        SearchListRes list = (SearchListRes) response;
        // An empty code counts as success. The goods are added to what the adapter already holds
        // rather than replacing it.
        if (TextUtils.isEmpty(list.getCode())) {
            activity.pageCount = list.getResult().getPageCount();
            activity.goodsAdapter.addGoods(list.getResult().getGoodsInfoList());
            activity.goodsAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onFailure(int errorNo, Throwable e) {
        super.onFailure(errorNo, e);
        // Only the non-loadMore path rolls currentPage back.
        if (!loadMore) {
            activity.goodsRefreshView.onRefreshComplete();
            // 上拉加载的页未取到，下次仍取这一页
            activity.currentPage -= 1;
        } else {
            activity.hideLoading();
        }
    }
}
