/*
 * Connects pull gestures on the coupon list to paging: pulling down returns to page 1 and reloads,
 * while pulling up asks for the next page and appends it.
 */
package cn.zalravia.mobile.activity.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Coupon refresh list listener.
 */
class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CouponListFragment fragment;

    CouponRefreshListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.currentPage = 1;
        fragment.loadCoupons(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The shared page counter is advanced before loadCoupons is called.
        fragment.currentPage++;
        fragment.loadCoupons(true, true);
    }
}
