/*
 * FreeListView subclass that forwards its three constructors unchanged, so it measures and lays
 * out exactly as FreeListView does.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;

// 在ScrollView中完整展开的列表，测量方式同FreeListView
public class ListViewMessure extends FreeListView {

	public ListViewMessure(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewMessure(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewMessure(Context context) {
		super(context);
	}
}
