/*
 * Toggles the search grid between one and two columns, using picSwitch's selected state to record
 * which layout is showing.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.view.View;

/**
 * 大小图切换
 */
class ShopSearchLayoutToggleClickListener implements View.OnClickListener {
    final ShopSearchFragment fragment;
    ShopSearchLayoutToggleClickListener(ShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The first visible position is read before the adapter swap and restored after it, so the
        // user stays near the same item instead of losing the scroll position.
        int firstVisibleItemPosition = fragment.gridView.getFirstVisiblePosition();
        if (!fragment.picSwitch.isSelected()) {
            fragment.gridView.setNumColumns(2);
            fragment.gridView.setAdapter(fragment.doubleColumnAdapter);
        } else {
            fragment.gridView.setNumColumns(1);
            fragment.gridView.setAdapter(fragment.singleColumnAdapter);
        }
        fragment.gridView.setSelection(firstVisibleItemPosition);
        // picSwitch is flipped last, so selected means the two-column layout is showing and the
        // next click returns to one column.
        fragment.picSwitch.setSelected(!fragment.picSwitch.isSelected());
    }
}
