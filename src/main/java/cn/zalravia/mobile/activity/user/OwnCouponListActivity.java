/*
 * Shows the user's coupons under three radio tabs. The checked button's id maps to a status code,
 * and a new CouponListFragment for that status replaces the contents of the fragment container.
 * The unused tab is checked and loaded on start, and OwnCouponCheckedListener handles later tab
 * changes.
 */
package cn.zalravia.mobile.activity.user;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;

/**
 * 我的优惠券: 未使用、已使用、已过期三个分页
 */
public class OwnCouponListActivity extends BaseLayoutActivity {

    /** 优惠券状态 */
    public static final int STATUS_UNUSED = 0;
    /**
     * These status codes are passed to CouponListFragment.newInstance.
     */
    public static final int STATUS_USED = 1;
    public static final int STATUS_EXPIRED = 2;

    /**
     * Holds the id of the tab checked at start; it is set only in onCreate.
     */
    int checkedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getString(R.string.own_coupon_title));
        showBackButton();

        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.coupon_status_radiogroup);
        checkedId = R.id.coupon_unused_radiobutton;
        ((RadioButton) findViewById(checkedId)).setChecked(true);
        tabGroup.setOnCheckedChangeListener(new OwnCouponCheckedListener(this));
        showCouponList(checkedId);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_own_coupon_list;
    }

    final void showCouponList(int checkedId) {
        // Any id other than the used or expired button falls back to STATUS_UNUSED.
        int status = STATUS_UNUSED;
        if (checkedId == R.id.coupon_used_radiobutton) {
            status = STATUS_USED;
        } else if (checkedId == R.id.coupon_expired_radiobutton) {
            status = STATUS_EXPIRED;
        }
        // replace discards the previous tab's fragment, so each tab switch builds a fresh list.
        // commit schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.coupon_fragment_container, CouponListFragment.newInstance(status)).commit();
    }
}
