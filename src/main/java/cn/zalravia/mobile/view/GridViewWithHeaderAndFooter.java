/*
 * GridView subclass that passes each of its three constructors straight to GridView and adds no
 * behavior of its own.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// 可加头部和尾部的GridView的基类，子类BesttoneGridView只用到其构造方法
public class GridViewWithHeaderAndFooter extends GridView {

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}
}
