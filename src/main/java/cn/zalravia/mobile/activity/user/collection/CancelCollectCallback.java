/*
 * Handles the server's reply to removing goods from a collection list shown in a fragment. On
 * success it refreshes the list, and it hides the bulk-selection controls once the list is empty.
 * On a rejected reply or a request failure it shows a toast, refreshes the list and reloads it.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.view.View;

import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CancelCollectCallback extends HttpResponseCallback {
    final CollectGoodsFragment fragment;

    CancelCollectCallback(CollectGoodsFragment fragment, Class responseCls) {
        super(responseCls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        super.onSuccess(response);
        // The cast only holds if the constructor was given a response class assignable to
        // CollectGoodsResponse.
        CollectGoodsResponse collectGoodsResponse = (CollectGoodsResponse) response;
        if (collectGoodsResponse.isSuccessful()) {
            fragment.adapter.notifyDataSetChanged();
            // An empty list leaves nothing to select or delete, so both controls are hidden.
            if (fragment.collectGoods.size() == 0) {
                fragment.selectAllBox.setVisibility(View.GONE);
                fragment.deleteButton.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showToast(fragment.getActivity(), collectGoodsResponse.getMessage());
            // 删除未成功：列表已先去掉了所选商品，按服务器的收藏重新加载
            fragment.adapter.notifyDataSetChanged();
            fragment.loadCollects(true);
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable throwable) {
        super.onFailure(statusCode, throwable);
        // No response body is available here, so the toast uses a fixed message instead of a
        // server message.
        AppUtils.showToast(fragment.getActivity(), "删除失败！");
        fragment.adapter.notifyDataSetChanged();
        fragment.loadCollects(true);
    }
}
