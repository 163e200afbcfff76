/*
 * Return button handler that goes back to MainActivity's first position and closes the current
 * search result screen.
 */
package cn.zalravia.mobile.activity.search;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.MainActivity;

class SansGoodsReturnListener implements View.OnClickListener {

	final SearchResultFragment fragment;

	SansGoodsReturnListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment, MainActivity.class);
		// CLEAR_TOP drops activities stacked above an existing MainActivity rather than adding
		// another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Position 0 is passed under "extra_pos".
		intent.putExtra("extra_pos", 0);
		fragment.startActivity(intent);
		fragment.finish();
	}

}
