/*
 * Keeps a ViewFlow in step with its adapter: any change or invalidation rebuilds the pages at the
 * current index, and setSelection clamps that index into the new range.
 */
package cn.zalravia.mobile.view;

import android.database.DataSetObserver;

// 数据变化后在当前位置重新载入ViewFlow的页面
class ViewFlowDataObserver extends DataSetObserver {
	final ViewFlow viewFlow;

	ViewFlowDataObserver(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
	}

	@Override
	public void onChanged() {
		viewFlow.setSelection(viewFlow.currentAdapterIndex);
	}

	@Override
	public void onInvalidated() {
		viewFlow.setSelection(viewFlow.currentAdapterIndex);
	}
}
