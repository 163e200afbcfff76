/*
 * Supplies framed square image cells sized to a grid's width. getCount reports zero items, so the
 * grid requests no cells from it.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.zalravia.mobile.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/***
 * 加载图片的占位缩略图
 * @File: PlaceholderGridAdapter.java
 * @Package cn.zalravia.mobile.adapter
 */
public class PlaceholderGridAdapter extends BaseAdapter {
	private Context context;
	private GridView gridView;
	private ImageLoader imageLoader;
	private Resources resources;

	public PlaceholderGridAdapter(Context context, GridView gridView) {
		this.context = context;
		this.gridView = gridView;

		imageLoader = ImageLoader.getInstance();
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundResource(R.drawable.default_frame);
		// Fits four cells and three spacings across the grid. With a grid 1000 px wide and 20 px
		// spacing, (1000 - 60) / 4 gives a 235 px square. The grid must already be laid out,
		// because before that its width is 0 and the result is negative.
		int size = (gridView.getWidth() - resources.getDimensionPixelSize(R.dimen.gridview_space) * 3) / 4;
		imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		return imageView;
	}
}
