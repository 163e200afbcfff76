/*
 * Handles the server's reply to removing collected shops in CollectShopFragment. It refreshes the
 * fragment's shop list. On success it also hides the select-all and delete controls once no shops
 * remain. On a rejected or failed request it shows a message and reloads the shops from the
 * server.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.view.View;

import cn.zalravia.mobile.common.CollectGoodsResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CancelCollectCallback2 extends HttpResponseCallback {
    final CollectShopFragment fragment;

    CancelCollectCallback2(CollectShopFragment fragment, Class tClass) {
        super(tClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse result) {
        super.onSuccess(result);
        CollectGoodsResponse response = (CollectGoodsResponse) result;
        if (response.isSuccessful()) {
            fragment.adapter.notifyDataSetChanged();
            // With an empty list the bulk controls have nothing to act on, so both are hidden.
            if (fragment.shops.size() == 0) {
                fragment.selectAllCheckBox.setVisibility(View.GONE);
                fragment.deleteButton.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showToast(fragment.getActivity(), (response).getMessage());
            // 删除未成功：列表已先去掉了所选店铺，按服务器的收藏重新加载
            fragment.adapter.notifyDataSetChanged();
            fragment.loadShops(true);
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        super.onFailure(statusCode, error);
        // There is no server message here, so a fixed text is shown before the same reload used
        // for a rejected delete.
        AppUtils.showToast(fragment.getActivity(), "删除失败！");
        fragment.adapter.notifyDataSetChanged();
        fragment.loadShops(true);
    }
}
