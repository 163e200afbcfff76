/*
 * Opens the goods screen as soon as this fragment's activity exists. On creation it starts
 * MagicMainActivity from the host activity, then swaps in a slide-from-bottom transition when the
 * platform allows it. The fragment's own view comes unchanged from BaseFragment.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;

public class MagicFragment extends BaseFragment {

	public static MagicFragment newInstance() {
		return new MagicFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Build.VERSION.SDK is the API level as a string, so it is parsed here, and the custom
		// transition is applied only when the level is above 5.
		int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		Intent intent = new Intent(getActivity(), MagicMainActivity.class);
		startActivity(intent);
		if (sdkVersion > 5) {
			getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.push_bottom_out);
		}
	}
}
