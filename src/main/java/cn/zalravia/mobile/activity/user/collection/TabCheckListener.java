/*
 * Switches CollectionMainActivity between the goods and shop fragments when a tab is checked. Each
 * branch creates its fragment on first use and keeps it in the activity's field, so later switches
 * reuse the same instance. Each branch then resets the edit label and commits a new transaction
 * that replaces whatever is in realtabcontent.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.widget.RadioGroup;

import cn.zalravia.mobile.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CollectionMainActivity activity;

    TabCheckListener(CollectionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_goods:
                if (activity.goodsFragment == null) {
                    activity.goodsFragment = new CollectGoodsFragment();
                }
                // After the label is reset, the next tap on the edit area turns edit mode on for
                // the fragment being shown.
                activity.editText.setText("编辑");
                // A FragmentTransaction can be committed only once, so each switch begins a new
                // one instead of reusing the activity's earlier transaction.
                activity.transaction = activity.getFragmentManager().beginTransaction();
                activity.transaction.replace(R.id.realtabcontent, activity.goodsFragment);
                activity.currentFragment = activity.goodsFragment;
                activity.transaction.commit();
                break;
            case R.id.tab_shop:
                if (activity.shopFragment == null) {
                    activity.shopFragment = new CollectShopFragment();
                }
                activity.editText.setText("编辑");
                activity.transaction = activity.getFragmentManager().beginTransaction();
                activity.transaction.replace(R.id.realtabcontent, activity.shopFragment);
                activity.currentFragment = activity.shopFragment;
                activity.transaction.commit();
                break;
            default:
                break;
        }
    }
}
