/*
 * Applies a returned page of collected goods to CollectGoodsFragment. An empty code with items
 * appends them to the list, or replaces the list on refresh, and advances the page. An empty code
 * with no items turns off further loading and, on refresh, shows the empty-state view. Any other
 * code shows the server message. The refresh flag, fixed for each request, also decides whether
 * the loading dialog is hidden.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.common.CollectGoodsListResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CollectListCallback extends HttpResponseCallback {
    final CollectGoodsFragment fragment;
    final boolean refresh;

    CollectListCallback(CollectGoodsFragment fragment, Class responseCls, boolean refresh) {
        super(responseCls);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // A reply can arrive after the fragment has left its activity, and in that case no view or
        // list is touched.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            if (refresh) {
                fragment.hideLoading();
            }
            CollectGoodsListResponse collectGoodsListResponse = (CollectGoodsListResponse) response;
            fragment.listView.stopLoadMore();
            if (TextUtils.isEmpty(collectGoodsListResponse.getCode())
                    && collectGoodsListResponse.getCollectGoods().size() > 0) {
                // The list is cleared only now, after a successful reply with items, so a failed
                // or empty refresh leaves the old items in place.
                if (refresh) {
                    fragment.collectGoods.clear();
                }
                fragment.collectGoods.addAll(collectGoodsListResponse.getCollectGoods());
                fragment.adapter.notifyDataSetChanged();
                fragment.currentPage++;
            } else if (TextUtils.isEmpty(collectGoodsListResponse.getCode())
                    && collectGoodsListResponse.getCollectGoods().size() == 0) {
                // A page with no items ends paging for this list view. On a load-more call the
                // items already shown and the layout stay as they were.
                fragment.listView.setPullLoadEnable(false);
                if (refresh) {
                    fragment.dataLayout.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.errorText.setText("您还没有收藏的商品！");
                }
            } else {
                AppUtils.showToast(fragment.getActivity(), collectGoodsListResponse.getMessage());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable throwable) {
        super.onFailure(statusCode, throwable);
        if (fragment.getActivity() != null && fragment.isAdded()) {
            if (refresh) {
                fragment.hideLoading();
            }
            fragment.listView.stopLoadMore();
            AppUtils.showToast(fragment.getActivity(), "连接超时，请检查网络");
        }
    }
}
