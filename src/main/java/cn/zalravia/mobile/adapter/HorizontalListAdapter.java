/*
 * Binds sub-layout entries to horizontal list items that each show an image, a title and a second
 * line of text. Each row is inflated once, and its three child views are cached in a holder on the
 * view's tag. A recycled row then only rebinds its text and reissues the image load through the
 * shared ImageLoader, using the one set of options built in the constructor.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.IndexResponse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/***
 * 横向列表适配类
 * @File: HorizontalListAdapter.java
 * @Package cn.zalravia.mobile.adapter
 */
public class HorizontalListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<IndexResponse.SubLayoutResponse> items;
	private DisplayImageOptions imageOptions;

	public HorizontalListAdapter(Context mContext, LayoutInflater inflater, List<IndexResponse.SubLayoutResponse> items) {
		this.inflater = inflater;
		this.items = items;
		// Uses the same display options as the grid cells: memory and disk caching, RGB_565
		// decoding, and the small default image while loading or for an empty address.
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_index_horlist_layout, null);
			holder.title = (TextView) convertView.findViewById(R.id.item_index_horlist_goodsname);
			holder.image = (ImageView) convertView.findViewById(R.id.item_index_horlist_img);
			holder.price = (TextView) convertView.findViewById(R.id.item_index_horlist_goodsprice);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The price field is filled from the entry's subtitle, so whatever text arrives as the
		// subtitle appears where the price is shown.
		holder.price.setText(items.get(position).getSubtitle());
		holder.title.setText(items.get(position).getTitle());
		ImageLoader.getInstance().displayImage(items.get(position).getImage(), holder.image, imageOptions);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title, price;
	}
}
