package cn.zalravia.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    TabItemClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position 2 sits under the magic icon, which handles its own clicks
        if (position != 2) {
            activity.switchTab(position);
        }

    }
}
