package cn.zalravia.mobile.activity.home;

import android.view.View;

import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.adapter.CartAdapter;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.ShoppingCarsResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;

class CartLoadCallback extends HttpResponseCallback {

    final ShoppingCartFragment fragment;
    final boolean showRefresh;

    CartLoadCallback(final ShoppingCartFragment fragment, final Class cls, final boolean showRefresh) {
        super(cls);

        this.fragment = fragment;
        this.showRefresh = showRefresh;
    }

    @Override
    public void onSuccess(final HttpBaseResponse rep) {
        this.fragment.hideLoading();
        if (this.showRefresh) {
            this.fragment.refreshView.onRefreshComplete();
        }
        final ShoppingCarsResponse result = (ShoppingCarsResponse) rep;
        if (result != null) {
            if (result.getCode() != null && !result.getCode().equals("")) {
                if (result.getCode().equals("21")) {
                    AppUtils.redirectToLogin(this.fragment);
                } else {
                    this.fragment.logger.e("response message: "
                            + result.getMessage());
                }
            } else {
                final ArrayList<ShoppingCarsResponse.ShoppingCar> group = result.getShoppingCars();
                final ArrayList items = this.fragment
                        .buildCartItems(group);
                if (items == null || items.size() == 0) {
                    this.fragment.cartContent.setVisibility(View.GONE);
                    this.fragment.checkoutBar.setVisibility(View.GONE);
                    this.fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.cartContent.setVisibility(View.VISIBLE);
                    this.fragment.checkoutBar.setVisibility(View.VISIBLE);
                    this.fragment.emptyView.setVisibility(View.GONE);
                }
                if (this.fragment.cartAdapter == null) {
                    this.fragment.cartAdapter = new CartAdapter(
                            (BaseActivity) this.fragment.getActivity(), items,
                            this.fragment, false);
                    this.fragment.listView.setAdapter(this.fragment.cartAdapter);
                } else {
                    this.fragment.cartAdapter.setGroups(items);
                    this.fragment.cartAdapter.notifyDataSetInvalidated();
                }
                AppUtils.expandAllGroups(items.size(), this.fragment.listView);
                this.fragment.updateTotal();
                this.fragment.updateCheckAll();
            }
        }
    }

    @Override
    public void onFailure(final int statusCode, final Throwable error) {
        this.fragment.hideLoading();
        if (this.showRefresh) {
            this.fragment.refreshView.onRefreshComplete();
        }
    }
}
