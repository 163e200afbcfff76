package cn.zalravia.mobile.activity.search;

import android.view.View;

class PicSwitchListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    PicSwitchListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sortMode = fragment.gridView.getFirstVisiblePosition();
        if (!fragment.picSwitchView.isSelected()) {
            fragment.gridView.setNumColumns(1);
            fragment.gridView.setAdapter(fragment.gridAdapter);
        } else {
            fragment.gridView.setNumColumns(2);
            fragment.gridView.setAdapter(fragment.listAdapter);
        }

        fragment.gridView.setSelection(fragment.sortMode);

        fragment.picSwitchView.setSelected(!fragment.picSwitchView.isSelected());

    }
}
