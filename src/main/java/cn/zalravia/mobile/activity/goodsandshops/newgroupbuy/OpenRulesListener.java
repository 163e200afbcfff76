/*
 * Click listener that opens the in-app browser on AppConfig.AGREEMENT_URL, the same page the rule
 * button in NewGroupBuyActivity opens.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.browser.NormalBrowserActivity;
import cn.zalravia.mobile.util.AppConfig;

class OpenRulesListener implements View.OnClickListener {
	
	final NewGroupBuyByPayActivity activity;
	
	OpenRulesListener(NewGroupBuyByPayActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		Intent browser = new Intent(activity, NormalBrowserActivity.class);
		browser.putExtra("url",
				AppConfig.AGREEMENT_URL);
		// Starts the browser from the held activity.
		activity.startActivity(browser);
	}

}
