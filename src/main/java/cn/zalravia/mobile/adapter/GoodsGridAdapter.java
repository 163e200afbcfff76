/*
 * Adapts a list of sub-layout entries into image-only grid cells. The constructor builds one
 * shared set of display options. getView inflates a cell once, keeps its ImageView in a holder
 * stored as the view's tag, and on every bind passes the entry's image address to the global
 * ImageLoader. Positions map directly onto list indices.
 */
package cn.zalravia.mobile.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.IndexResponse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<IndexResponse.SubLayoutResponse> items;
	private DisplayImageOptions imageOptions;

	public GoodsGridAdapter(LayoutInflater inflater, List<IndexResponse.SubLayoutResponse> items) {
		this.inflater = inflater;
		this.items = items;
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel. The small default drawable shows while an image loads and when its address is
		// empty.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
		        .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.default_img_small)
		        .showImageForEmptyUri(R.drawable.default_img_small).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = inflater.inflate(R.layout.item_index_gridv_layout, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_index_gridv_img);

			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(items.get(position).getImage(), holder.image, imageOptions);
		return convertView;
	}

	class GridViewHolder {
		ImageView image;
	}
}
