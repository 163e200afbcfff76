/*
 * Returns to MainActivity with extra_pos 0. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above
 * an existing MainActivity in the task.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

class GoHomeClickListener2 implements View.OnClickListener {
	final CollectShopFragment fragment;

	GoHomeClickListener2(CollectShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(fragment.getActivity(), MainActivity.class);
		it.putExtra("extra_pos", 0);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.startActivity(it);
	}
}
