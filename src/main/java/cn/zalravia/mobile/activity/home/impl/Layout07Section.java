/*
 * Builds a grid section from the response items and manages the images in its cells. createView
 * inflates the layout, binds an IndexLayout07Adapter and a click listener, and stores the grid and
 * adapter in fields of the one shared instance. loadImages and recycleImages then walk those
 * cells, so they act on the grid created last and need createView to have run first.
 */
package cn.zalravia.mobile.activity.home.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.GoodsIndexFragment;
import cn.zalravia.mobile.activity.home.HomeLayoutBuilder;
import cn.zalravia.mobile.activity.home.IndexLayout07Adapter;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class Layout07Section implements HomeLayoutBuilder {
	private static Layout07Section instance = null;
	Context context;
	private MyGridView gridView;
	private IndexLayout07Adapter adapter;

	public static Layout07Section getInstance(Context context) {
		if (instance == null) {
			instance = new Layout07Section(context);
		}
		instance.context = context;
		return instance;
	}

	public Layout07Section(Context context) {
		this.context = context;
	}

	@Override
	public int getType() {
		return 6;
	}

	@Override
	public View createView(LayoutInflater inflater, Object data) {
		IndexResponse.LayoutResponse response = (IndexResponse.LayoutResponse) data;
		// Inflates through the stored context rather than the inflater argument, with no parent,
		// so the caller attaches the returned view.
		View v = LayoutInflater.from(context).inflate(
				R.layout.index_layout_07, null);
		gridView = (MyGridView) v.findViewById(R.id.index_layout07_gridview);
		adapter = new IndexLayout07Adapter(context, response.getItems());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new Layout07ItemClickListener(this,
				response));
		return v;
	}

	// Reloads only images that are not loaded yet but have a URL
	public void loadImages() {
		// Each adapter position is paired with the grid child at the same index, and the load uses
		// the shared display options from GoodsIndexFragment.
		for (int i = 0; i < adapter.getCount(); i++) {
			BesttoneImageView image = (BesttoneImageView) gridView
					.getChildAt(i).findViewById(R.id.index_layout07_item_img);
			if (image.bitmap == null && !TextUtils.isEmpty(image.getUrl())) {
				ImageLoader.getInstance().displayImage(image.getUrl(), image,
						GoodsIndexFragment.imageOptions,
						new Layout07ImageLoadListener(this));
			}
		}
	}

	public void recycleImages() {
		// Calls recycle on the image in each cell, walking the same index range as loadImages.
		for (int i = 0; i < adapter.getCount(); i++) {
			BesttoneImageView image = (BesttoneImageView) gridView
					.getChildAt(i).findViewById(R.id.index_layout07_item_img);
			image.recycle();
		}
	}
}
