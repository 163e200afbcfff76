/*
 * On click, opens the goods detail screen from the detection screen.
 */
package cn.zalravia.mobile.activity.magiconline.detection;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;

class OpenGoodsDetailClickListener implements View.OnClickListener {
	final DetectionActivity activity;
	
	OpenGoodsDetailClickListener(DetectionActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		Intent localIntent = new Intent(activity, GoodsDetailActivity.class);
		// The goods id is a fixed number sent as a string extra under goodsId, so every click
		// opens the same item.
		localIntent.putExtra("goodsId", String.valueOf(10015036));
		activity.startActivity(localIntent);
	}
}
