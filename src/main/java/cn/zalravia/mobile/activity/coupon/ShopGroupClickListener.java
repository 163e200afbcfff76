/*
 * Opens a shop's detail screen when a shop group header in the coupon list is tapped, passing that
 * shop's id under AppConfig.SHOP_ID_KEY.
 */
package cn.zalravia.mobile.activity.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.common.AllShopCouponsResponse;
import cn.zalravia.mobile.util.AppConfig;

/**
 * 查看店铺详情
 */
class ShopGroupClickListener implements ExpandableListView.OnGroupClickListener {
    ShopGroupClickListener(CollaCouponCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The group is fetched by position from the activity's adapter and cast to ShopCoupons, so
        // that adapter's groups must be of that type.
        AllShopCouponsResponse.ShopCoupons shop = (AllShopCouponsResponse.ShopCoupons) activity.adapter.getGroup(groupPosition);
        Intent intent = new Intent(activity, ShopDetailsActivity.class);
        intent.putExtra(AppConfig.SHOP_ID_KEY, shop.getShopId());
        activity.startActivity(intent);
        // Returning true marks the click as handled, so the ExpandableListView does not expand or
        // collapse the group.
        return true;
    }

    final CollaCouponCenterActivity activity;
}
