/*
 * Builds a grid section like Layout07Section, but also exposes its grid and tolerates missing
 * cells. createView inflates the layout, attaches an IndexLayout08Adapter and a
 * Layout08ItemClickListener, and keeps the grid and adapter in fields of the shared instance that
 * getInstance returns. loadImages and recycleImages walk those cells afterward, so both depend on
 * createView having run and apply to the grid built most recently.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.GoodsIndexFragment;
import cn.zalravia.mobile.activity.home.HomeLayoutBuilder;
import cn.zalravia.mobile.activity.home.IndexLayout08Adapter;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class Layout08Section implements HomeLayoutBuilder {
	private static Layout08Section instance = null;
	Context context;
	private MyGridView gridView;
	private IndexLayout08Adapter adapter;

	public static Layout08Section getInstance(Context context) {
		if (instance == null) {
			instance = new Layout08Section(context);
		}
		instance.context = context;
		return instance;
	}

	public Layout08Section(Context context) {
		this.context = context;
	}

	@Override
	public int getType() {
		return 7;
	}

	@Override
	public View createView(LayoutInflater inflater, Object data) {
		IndexResponse.LayoutResponse response = (IndexResponse.LayoutResponse) data;
		View v = LayoutInflater.from(context)
				.inflate(R.layout.index_layout_08, null);
		gridView = (MyGridView) v.findViewById(R.id.index_layout08_gridview);
		adapter = new IndexLayout08Adapter(context, response.getItems());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new Layout08ItemClickListener(this,
				response));
		return v;
	}

	/**
	 * Returns the grid from the latest createView, or null if none has run yet.
	 */
	public GridView getGridView() {
		return gridView;
	}

	// Reloads only images that are not loaded yet but have a URL
	public void loadImages() {
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = gridView.getChildAt(i);
			// getChildAt returns null for indexes with no child view, and those positions are
			// skipped.
			if (v != null) {
				BesttoneImageView image = (BesttoneImageView) v
						.findViewById(R.id.index_layout08_item_icon);
				if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
					// The listener gets this exact image, so it can store the decoded bitmap and
					// URL on it.
					ImageLoader.getInstance().displayImage(image.getUrl(), image,
							GoodsIndexFragment.imageOptions,
							new Layout08ImageLoadListener(this, image));
				}
			}
		}
	}

	public void recycleImages() {
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = gridView.getChildAt(i);
			// Any exception for one index, such as a null child, is dropped so the remaining cells
			// are still recycled.
			try {
				BesttoneImageView image = (BesttoneImageView) v
						.findViewById(R.id.index_layout08_item_icon);
				image.recycle();
			} catch (Exception ex) {
			}
		}
	}
}
