/*
 * Settings "about" screen. It shows a back button, a title and a right icon leading to
 * MainActivity. It also shows the app version and has a row that opens UnderstandActivity.
 */
package cn.zalravia.mobile.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseLayoutActivity;
import cn.zalravia.mobile.util.ScreenUtils;

public class AboutActivity extends BaseLayoutActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showBackButton();
		showTitle("关于我们");
		showRightIcon(R.drawable.main_page_icon, new AboutToMainClickListener(
				this));
		TextView versionTV = (TextView) findViewById(R.id.version_textview);
		// The version comes from ScreenUtils.getVersionName and is prefixed with "For Android V".
		versionTV.setText("For Android V"
				+ ScreenUtils.getVersionName(this));

		findViewById(R.id.enter_understand_page_layout).setOnClickListener(
				new AboutUnderstandClickListener(this));
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_about;
	}

}
