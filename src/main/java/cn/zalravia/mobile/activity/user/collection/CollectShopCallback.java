/*
 * Applies one page of collected shops to CollectShopFragment. The refresh flag is true only for a
 * reload from page 1; it decides whether the dialog closes, the old list is replaced and the empty
 * screen appears. An empty code with items appends them and advances the page. An empty code with
 * no items stops further load-more, and any other reply shows the server message.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.common.CollectShopsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CollectShopCallback extends HttpResponseCallback {
    final CollectShopFragment fragment;

    final boolean refresh;

    CollectShopCallback(CollectShopFragment fragment, Class tClass, boolean refresh) {
        super(tClass);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(HttpBaseResponse result) {
        super.onSuccess(result);
        // The fragment may have been detached while the request ran, and without an activity its
        // views and toasts cannot be used.
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }

        if (refresh) {
            fragment.hideLoading();
        }

        CollectShopsResponse response = (CollectShopsResponse) result;

        // Ends the footer spinner on every attached reply, whether or not data came back.
        fragment.listView.stopLoadMore();

        if (TextUtils.isEmpty(response.getCode()) && response.getCollectShop().size() > 0) {
            if (refresh) {
                fragment.shops.clear();
            }
            fragment.shops.addAll(response.getCollectShop());
            fragment.adapter.notifyDataSetChanged();
            // Advances only after a non-empty page: page 1 with items makes the next load-more ask
            // for page 2.
            fragment.currentPage++;

        } else if (TextUtils.isEmpty(response.getCode()) && response.getCollectShop().size() == 0) {
            fragment.listView.setPullLoadEnable(false);
            if (refresh) {
                fragment.dataLayout.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.errorText.setText("您还没有收藏的店铺！");
            }
        } else {
            AppUtils.showToast(fragment.getActivity(), response.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        if (refresh) {
            fragment.hideLoading();
        }
        fragment.listView.stopLoadMore();
        AppUtils.showToast(fragment.getActivity(), "连接超时，请检查网络");
    }
}
