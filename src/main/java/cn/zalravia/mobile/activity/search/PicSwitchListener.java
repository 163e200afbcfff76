/*
 * Switches the results grid between one and two columns by swapping the adapter, and keeps the
 * user at the same item.
 */
package cn.zalravia.mobile.activity.search;

import android.view.View;

class PicSwitchListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    PicSwitchListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The first visible position is saved before the adapter swap and restored by setSelection
        // afterwards, so the view does not jump.
        fragment.firstVisiblePosition = fragment.gridView.getFirstVisiblePosition();
        if (!fragment.picSwitchView.isSelected()) {
            fragment.gridView.setNumColumns(1);
            fragment.gridView.setAdapter(fragment.singleColumnAdapter);
        } else {
            fragment.gridView.setNumColumns(2);
            fragment.gridView.setAdapter(fragment.doubleColumnAdapter);
        }

        fragment.gridView.setSelection(fragment.firstVisiblePosition);

        // The flag flips after the swap, so the next tap switches back to the other layout.
        fragment.picSwitchView.setSelected(!fragment.picSwitchView.isSelected());

    }
}
