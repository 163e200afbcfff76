/*
 * Opens a search result screen for the category of the tapped coupon scope row.
 */
package cn.zalravia.mobile.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.search.SearchResultFragment;
import cn.zalravia.mobile.common.CouponScopeResponse;

class RangeOfCouponItemClickListener implements AdapterView.OnItemClickListener {

    final RangeOfCouponActivity activity;

    RangeOfCouponItemClickListener(final RangeOfCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // The row object is read from the list's own adapter, so each item there must be a
        // CouponScope for this cast to succeed.
        CouponScopeResponse.CouponScope couponScope =
                (CouponScopeResponse.CouponScope) parent.getAdapter().getItem(position);
        Intent intent = new Intent(activity, SearchResultFragment.class);
        intent.putExtra("categoryId", couponScope.getCategoryId());
        // The category id and a fixed order value of 4, sent as a string rather than an int, are
        // the only extras passed.
        intent.putExtra("order", String.valueOf(4));
        activity.startActivity(intent);
    }
}
