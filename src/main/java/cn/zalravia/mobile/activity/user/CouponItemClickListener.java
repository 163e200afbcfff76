/*
 * Routes a tapped coupon to a screen that matches its use scope, passing the coupon code or shop
 * details as intent extras.
 */
package cn.zalravia.mobile.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.activity.search.SearchResultFragment;
import cn.zalravia.mobile.common.Coupon;
import cn.zalravia.mobile.util.AppConfig;

/**
 * Coupon item click listener.
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final CouponListFragment fragment;

    CouponItemClickListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be Coupon objects, or this cast throws.
        Coupon coupon = (Coupon) parent.getAdapter().getItem(position);

        // Scope 1 opens a search with the coupon code, scope 2 opens the coupon range screen, and
        // scope 3 opens the coupon's shop; any other scope value does nothing.
        if (coupon.getUseScope() == 1) {
            Intent intent = new Intent(fragment.getActivity(), SearchResultFragment.class);
            intent.putExtra("couponCode", coupon.getCouponCode());
            intent.putExtra("order", String.valueOf(4));
            fragment.startActivity(intent);
        } else if (coupon.getUseScope() == 2) {
            Intent intent = new Intent(fragment.getActivity(), RangeOfCouponActivity.class);
            intent.putExtra("extra_couponcode", coupon.getCouponCode());
            fragment.startActivity(intent);
        } else if (coupon.getUseScope() == 3) {
            Intent intent = new Intent(fragment.getActivity(), ShopDetailsActivity.class);
            intent.putExtra(AppConfig.SHOP_ID_KEY, coupon.getShopId());
            intent.putExtra(AppConfig.SHOP_NAME_KEY, coupon.getShopName());
            fragment.startActivity(intent);
        }
    }
}
