/*
 * Builds the home-page banner carousel: createView inflates a ViewFlow with a CircleFlowIndicator,
 * sizes it to the display width and a height derived from the screen width, fills it from the
 * response items and starts its auto flow. One shared instance is handed out by getInstance, which
 * replaces its stored context on each call, so createView and computeHeight use whichever context
 * was passed last.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.HomeLayoutBuilder;
import cn.zalravia.mobile.adapter.BannerAdapter;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.CircleFlowIndicator;
import cn.zalravia.mobile.view.ViewFlow;

public class BannerSection implements HomeLayoutBuilder {
	private static BannerSection instance = null;
	private Context context;
	private BannerAdapter adapter;
	View cachedView;
	int cachedIndex;

	public static BannerSection getInstance(Context context) {
		if (instance == null) {
			instance = new BannerSection(context);
		}
		instance.context = context;
		return instance;
	}

	public BannerSection(Context context) {
		this.context = context;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public View createView(LayoutInflater inflater, Object data) {
		IndexResponse.LayoutResponse response = (IndexResponse.LayoutResponse) data;
		View v = inflater.inflate(R.layout.index_view_flow_layout, null);
		ViewFlow viewFlow = (ViewFlow) v.findViewById(R.id.ad_pager);
		CircleFlowIndicator flowIndicator = (CircleFlowIndicator) v
				.findViewById(R.id.viewflowindic);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The adapter field is replaced on every call, so it refers to the banner built most
		// recently.
		adapter = new BannerAdapter(context, response.getItems());
		viewFlow.setLayoutParams(new RelativeLayout.LayoutParams(width,
				computeHeight()));
		viewFlow.setAdapter(adapter);
		viewFlow.setSideBuffer(response.getItems().size());
		viewFlow.setTimeSpan(5000);
		viewFlow.setSelection(0);
		viewFlow.setFlowIndicator(flowIndicator);
		viewFlow.startAutoFlow();
		viewFlow.setOnViewSwitchListener(new ViewFlowSelectionListener(this));
		return v;
	}

	private int computeHeight() {
		// Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 10800 /
		// 29 = 372, and the action bar height resource is added to that.
		return ScreenUtils.getScreenWidth(context) * 10 / 29
				+ context.getResources().getDimensionPixelSize(
						R.dimen.actionbar_height);
	}

	public void loadImages() {
	}

	public void recycleImages() {
	}
}
