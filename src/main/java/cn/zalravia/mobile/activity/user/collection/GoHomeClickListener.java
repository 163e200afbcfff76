/*
 * Takes the user from the fragment's return-home text back to MainActivity, with extra_pos 0 and
 * FLAG_ACTIVITY_CLEAR_TOP, the same way the activity's home button does. It starts the activity
 * through the fragment, so the fragment must still be attached when the click arrives.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

class GoHomeClickListener implements View.OnClickListener {
    final CollectGoodsFragment fragment;

    GoHomeClickListener(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(),
                MainActivity.class);
        intent.putExtra("extra_pos", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
    }
}
