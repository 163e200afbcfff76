/*
 * Secondary settings screen reached from the about page. It shows a title and a back button, and
 * its right icon is wired to an UnderstandBackClickListener holding this activity.
 */
package cn.zalravia.mobile.activity.setting;

import android.os.Bundle;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;

public class UnderstandActivity extends BaseLayoutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		showTitle("了解114MALL");
		showBackButton();
		showRightIcon(R.drawable.main_page_icon, new UnderstandBackClickListener(
				this));
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_understand;
	}

}
