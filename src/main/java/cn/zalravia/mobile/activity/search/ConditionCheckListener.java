/*
 * Switches the filter fragment's shared list view between its place adapter and its category
 * adapter, depending on which radio button in the group is checked.
 */
package cn.zalravia.mobile.activity.search;

import android.widget.RadioGroup;

import cn.zalravia.mobile.R;

class ConditionCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final FilterFragment fragment;

    ConditionCheckListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id matching neither case leaves the current adapter in place.
        switch (checkedId) {
            case R.id.filter_place:

                fragment.listView.setAdapter(fragment.placeAdapter);
                break;

            case R.id.filter_categorys:

                fragment.listView.setAdapter(fragment.categoryAdapter);
                break;
        }
    }
}
