/*
 * Applies the select-all checkbox state to every shop in the fragment's list, then redraws the
 * rows so each row's selection matches the checkbox.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.widget.CompoundButton;

import cn.zalravia.mobile.common.CollectShopsResponse;

class CheckAllListener2 implements CompoundButton.OnCheckedChangeListener {
    final CollectShopFragment fragment;

    CheckAllListener2(CollectShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (CollectShopsResponse.CollectShop shop : fragment.shops) {
            shop.setSelected(isChecked);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
