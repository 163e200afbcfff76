/*
 * A LinearLayout that hosts the banner carousel as a reusable view: construction inflates the
 * ViewFlow layout and sizes it, and bindData later supplies the items and starts the auto flow.
 * refresh only notifies the adapter that bindData creates, so bindData must come first. The banner
 * height here is the screen-width ratio alone, without the action bar height that BannerSection
 * adds.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.adapter.BannerAdapter;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.CircleFlowIndicator;
import cn.zalravia.mobile.view.ViewFlow;

public class LayoutHeadView extends LinearLayout {
	private ViewFlow viewFlow;
	private CircleFlowIndicator flowIndicator;
	private BannerAdapter adapter;
	private Context context;

	public LayoutHeadView(Context context) {
		super(context);
		// The context field is set before initView because computeHeight reads it, and reversing
		// the two lines would throw a NullPointerException.
		this.context = context;
		initView(context);
	}

	public LayoutHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	public LayoutHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public void initView(Context context) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.index_view_flow_layout, null);
		viewFlow = (ViewFlow) v.findViewById(R.id.ad_pager);
		flowIndicator = (CircleFlowIndicator) v
				.findViewById(R.id.viewflowindic);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				computeHeight());
		viewFlow.setLayoutParams(lp);
		// The layout was inflated without a parent, so addView is what places it inside this view.
		this.addView(v);
	}

	public void bindData(IndexResponse.LayoutResponse response) {
		adapter = new BannerAdapter(context, response.getItems());
		viewFlow.setAdapter(adapter);
		viewFlow.setSideBuffer(response.getItems().size());
		// The start index is the item count times 3000, for example 4 items give 12000, an exact
		// multiple of the count, while an empty list gives 0.
		viewFlow.setTimeSpan(10000);
		// Start far into the list so the banner can be swiped both ways
		viewFlow.setSelection(response.getItems().size() * 3000);
		viewFlow.setFlowIndicator(flowIndicator);
		viewFlow.startAutoFlow();
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
	}
	
	private int computeHeight() {
		return ScreenUtils.getScreenWidth(context) * 10 / 29;
	}
}
