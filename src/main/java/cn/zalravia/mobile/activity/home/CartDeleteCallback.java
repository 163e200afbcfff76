/*
 * Handles the server reply to a cart delete request for ShoppingCartFragment. Every outcome first
 * hides the loading indicator. A successful response shows a toast and reloads the cart, while a
 * non-success response and a transport failure both show the same failure toast.
 */
package cn.zalravia.mobile.activity.home;

import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class CartDeleteCallback extends HttpResponseCallback {

    final ShoppingCartFragment fragment;

    CartDeleteCallback(final ShoppingCartFragment fragment, final Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final HttpBaseResponse rep) {
        // Hidden before the result is checked, so the indicator is removed on every branch.
        this.fragment.hideLoading();

        if (rep.isSuccess()) {
            AppUtils.showToast(this.fragment.getActivity(), "删除成功");
            // Passes false to loadCart, whereas the pull-to-refresh listener passes true.
            this.fragment.loadCart(false);
        } else {
            AppUtils.showToast(this.fragment.getActivity(), "删除失败");
        }
    }

    @Override
    public void onFailure(final int statusCode, final Throwable error) {
        this.fragment.hideLoading();
        AppUtils.showToast(this.fragment.getActivity(), "删除失败");
    }
}
