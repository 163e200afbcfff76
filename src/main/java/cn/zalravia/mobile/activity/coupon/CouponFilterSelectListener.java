/*
 * Applies a category picked in the coupon popup to one of two filter buttons, then reloads coupons
 * with both current filters. Type 0 updates the left button and type 1 the right. Each button's
 * tag holds its selected Category, so the other filter is read back from the other button's tag
 * for the request. The name "全部" resets the button to its default label, icon01 and black text;
 * any other name shows that name with icon02 and red text.
 */
package cn.zalravia.mobile.activity.coupon;

import android.graphics.drawable.Drawable;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.Category;

/**
 * 分类选择
 */
class CouponFilterSelectListener implements CouponCategoryPopup.CategorySelectListener {
    CouponFilterSelectListener(CollaCouponCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategorySelected(Category data, int type) {
        // Any type other than 0 or 1 matches no case, so the buttons, the popup and the coupon
        // list stay as they are.
        switch (type) {
            //主营分类
            case 0:
                if (data.getName().equals("全部")) {
                    activity.leftButton.setText("主营类目");
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.coupons_cent_icon01);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    activity.leftButton.setCompoundDrawables(null, null, drawable, null);
                    activity.leftButton.setTextColor(activity.getResources().getColor(R.color.black_color));
                } else {
                    activity.leftButton.setText(data.getName());
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.coupons_cent_icon02);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    activity.leftButton.setCompoundDrawables(null, null, drawable, null);
                    activity.leftButton.setTextColor(activity.getResources().getColor(R.color.red_mei));
                }
                // The tag is stored before the request so a later pick on the right button can
                // read this category back.
                activity.leftButton.setTag(data);
                activity.popup.dismiss();
                // If the right button has no tag yet, getTag returns null and the request gets a
                // null amount filter.
                activity.requestCoupons(data, (Category) activity.rightButton.getTag());
                break;
            //优惠金额
            case 1:
                if (data.getName().equals("全部")) {
                    activity.rightButton.setText("优惠金额");
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.coupons_cent_icon01);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    activity.rightButton.setCompoundDrawables(null, null, drawable, null);
                    activity.rightButton.setTextColor(activity.getResources().getColor(R.color.black_color));
                } else {
                    activity.rightButton.setText(data.getName());
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.coupons_cent_icon02);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    activity.rightButton.setCompoundDrawables(null, null, drawable, null);
                    activity.rightButton.setTextColor(activity.getResources().getColor(R.color.red_mei));
                }
                activity.rightButton.setTag(data);
                activity.popup.dismiss();
                // Likewise, an untagged left button passes a null main category here.
                activity.requestCoupons((Category) activity.leftButton.getTag(), data);
                break;
        }
    }

    final CollaCouponCenterActivity activity;
}
