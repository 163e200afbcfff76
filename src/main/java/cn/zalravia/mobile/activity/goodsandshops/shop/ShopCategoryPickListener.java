/*
 * Handles a category chosen in ShopCategoryAdapter: it stores the choice on ShopCategoryActivity,
 * refreshes that activity's adapter and opens ShopSearchFragment with the category and shop ids. A
 * null choice only shows a toast asking for a category, and index changes are ignored.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.content.Intent;

import cn.zalravia.mobile.common.ShopCategoryListResponse;
import cn.zalravia.mobile.util.AppUtils;

class ShopCategoryPickListener implements ShopCategoryAdapter.CategorySelectListener {
    final ShopCategoryActivity activity;

    ShopCategoryPickListener(ShopCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryIndexChanged(int index) {

    }

    @Override
    public void onCategoryPicked(ShopCategoryListResponse.ShopCategoryData selected) {
        activity.logger.d("=======================ShopCategoryActivity");
        activity.category = selected;
        if (activity.category != null) {
            activity.adapter.notifyDataSetChanged();
            StringBuffer ids = new StringBuffer().append(activity.category.getId());
            // The activity's own intent is reused, so any extras it already holds go along with
            // the two added here.
            Intent intent = activity.getIntent();
            intent.putExtra("shopCategoryId", ids.toString());
            intent.putExtra("shopId", activity.shopId);
            intent.setClass(activity, ShopSearchFragment.class);
            activity.startActivity(intent);
        } else {
            AppUtils.showToast(activity, "请先选择类目！");
        }
    }
}
