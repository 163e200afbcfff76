/*
 * Base OnClickListener whose onClick just forwards the clicked view to the subclass's onViewClick.
 */
package cn.zalravia.mobile.view;

import android.view.View;

/**
 * 点击监听基类，子类在 onViewClick 中处理点击.
 */
public abstract class ClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		onViewClick(v);
	}

	public abstract void onViewClick(View v);
}
