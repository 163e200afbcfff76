/*
 * Builds rows from a layout holding a picture, a sold-out marker, four text fields, a ClockView
 * and a ProgressTextView. getView inflates a row once and caches those child views in a holder set
 * as the row's tag. It reads the holder back when the list passes in a recycled row. getCount
 * reports zero items.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.view.ClockView;
import cn.zalravia.mobile.view.ProgressTextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RobBuyAdapter extends BaseAdapter {

	/**
	 * Holds one row's child views so that a recycled row needs no further findViewById lookups.
	 */
	private class RobBuyViewHolder {
		private ImageView picView;

		private View soldOutView;

		private TextView titleView;
		private TextView discountView;
		private TextView priceView;
		private TextView prePriceView;

		private ClockView clockView;
		private ProgressTextView progressView;
	}

	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * Takes the inflater from the given context and keeps the process-wide ImageLoader singleton.
	 */
	public RobBuyAdapter(Context ctx) {
		inflater = LayoutInflater.from(ctx);
		imageLoader = ImageLoader.getInstance();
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
		if (null == convertView) {
			// The row is inflated with no parent, so the inflater does not apply the layout_
			// attributes on the item's root.
			convertView = inflater.inflate(R.layout.item_robbuy, null);
			RobBuyViewHolder mRobBuyViewHolder = new RobBuyViewHolder();
			mRobBuyViewHolder.clockView = (ClockView) convertView.findViewById(R.id.robbuy_clockview);
			mRobBuyViewHolder.discountView = (TextView) convertView.findViewById(R.id.robbuy_discount);
			mRobBuyViewHolder.picView = (ImageView) convertView.findViewById(R.id.robbuy_pic);
			mRobBuyViewHolder.prePriceView = (TextView) convertView.findViewById(R.id.robbuy_preprice);
			mRobBuyViewHolder.priceView = (TextView) convertView.findViewById(R.id.robbuy_price);
			mRobBuyViewHolder.soldOutView = convertView.findViewById(R.id.robbuy_soldout);
			mRobBuyViewHolder.titleView = (TextView) convertView.findViewById(R.id.robbuy_title);

			convertView.setTag(mRobBuyViewHolder);
		} else {
			RobBuyViewHolder mRobBuyViewHolder = (RobBuyViewHolder) convertView.getTag();
		}

		return convertView;
	}

}
