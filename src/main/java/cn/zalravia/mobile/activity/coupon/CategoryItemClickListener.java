/*
 * Handles a tap in the category popup's list: marks the tapped category as selected, clears the
 * flag on every other category, redraws the list, then reports the tapped category to the popup's
 * listener.
 */
package cn.zalravia.mobile.activity.coupon;

import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.common.Category;

class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CouponCategoryPopup popup;

    CategoryItemClickListener(CouponCategoryPopup couponCategoryPopup) {
        super();
        popup = couponCategoryPopup;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The loop leaves one selected entry. For example, tapping position 2 of 4 categories sets
        // only index 2 to true.
        for (int i = 0; i < popup.categoryAdapter.getCategories().size(); i++) {
            if (i == position) {
                popup.categoryAdapter.getCategories().get(i).setSelect(true);
            } else {
                popup.categoryAdapter.getCategories().get(i).setSelect(false);
            }
        }

        popup.categoryAdapter.notifyDataSetChanged();
        // The second argument is the popup's selectedIndex field, not the tapped position.
        popup.listener.onCategorySelected(popup.categoryAdapter.getCategories().get(position),
                popup.selectedIndex);
    }
}
