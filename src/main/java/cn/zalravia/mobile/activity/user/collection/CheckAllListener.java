/*
 * Passes the select-all checkbox state to CollectGoodsFragment.selectAll, which sets every
 * collected item's selected flag to that value and redraws the list.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.widget.CompoundButton;

class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final CollectGoodsFragment fragment;

    CheckAllListener(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        fragment.selectAll(b);
    }
}
