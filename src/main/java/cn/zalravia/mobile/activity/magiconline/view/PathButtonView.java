/*
 * Horizontal bar of five equal-width text buttons that switch between the magic-online pages.
 * TITLES and TARGETS are parallel arrays, and each button's tag is its index into both.
 * setCurrentPosition highlights the button for the page on screen. onClick sends the user to login
 * when there is no session, and otherwise opens the target page unless it is already current.
 */
package cn.zalravia.mobile.activity.magiconline.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.magiconline.MagicGoodsInfoActivity;
import cn.zalravia.mobile.activity.magiconline.MagicHistoryDataActivity;
import cn.zalravia.mobile.activity.magiconline.MagicMainActivity;
import cn.zalravia.mobile.activity.magiconline.MagicMoreGoodsActivity;
import cn.zalravia.mobile.activity.magiconline.detection.DetectionActivity;
import cn.zalravia.mobile.util.AppUtils;

/**
 * 膜力在线各页面的导航按钮：美妆资讯、膜力商品、历史记录、皮肤检测、膜力在线首页，当前页面的按钮高亮；未登录时先登录
 */
public class PathButtonView extends LinearLayout implements View.OnClickListener {

	/**
	 * Order must match TARGETS: index i's label opens TARGETS[i].
	 */
	private static final int[] TITLES = { R.string.magic_path_goods_info, R.string.magic_path_more_goods,
			R.string.magic_path_history, R.string.magic_path_detection, R.string.magic_path_home };

	private static final Class<?>[] TARGETS = { MagicGoodsInfoActivity.class, MagicMoreGoodsActivity.class,
			MagicHistoryDataActivity.class, DetectionActivity.class, MagicMainActivity.class };

	/**
	 * Starts at -1, which matches no button, so nothing is highlighted until the hosting page sets
	 * a position.
	 */
	private int currentPosition = -1;

	public PathButtonView(Context context) {
		super(context);
		init();
	}

	public PathButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		for (int i = 0; i < TITLES.length; i++) {
			TextView button = new TextView(getContext());
			button.setText(TITLES[i]);
			button.setGravity(Gravity.CENTER);
			// The index is boxed as an Integer tag, and onClick unboxes it to look up TARGETS.
			button.setTag(i);
			button.setOnClickListener(this);
			// Width 0 with weight 1 gives each button an equal share of the bar.
			addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Applies the default -1 so every button starts with the unselected colour.
		setCurrentPosition(currentPosition);
	}

	/**
	 * 设置当前页面对应的按钮
	 */
	public void setCurrentPosition(int position) {
		currentPosition = position;
		// Walks every child, so the previously highlighted button is cleared while the new one is
		// set.
		for (int i = 0; i < getChildCount(); i++) {
			TextView button = (TextView) getChildAt(i);
			button.setSelected(i == position);
			button.setTextColor(getResources().getColor(i == position ? R.color.red_mei : R.color.default_textcolor01));
		}
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// A missing session takes priority, so no page opens until the user logs in.
		if (MallApplication.getInstance().getUserSession() == null) {
			AppUtils.redirectToLogin((Activity) getContext());
		} else if (position != currentPosition) {
			// Tapping the current page's button does nothing, so the same page is not stacked
			// again.
			getContext().startActivity(new Intent(getContext(), TARGETS[position]));
		}
	}
}
