/*
 * Home list adapter that wraps up to eight goods between a fixed title row and a final "more" row,
 * each row with its own layout. getCount sets how many rows exist and getItemViewType maps each
 * position to a row type. getView then builds or reuses the view for that type and binds it,
 * shifting by one into the goods list because of the title row. The goods list is given by the
 * caller and read live, so changes to it show after the next notify.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsInfo;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MagicHomeAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	private List<GoodsInfo> goodsList;

	/**
	 * These three values must match the literal case labels 0, 1 and 2 used in getView.
	 */
	private static int TYPE_TITLE = 0;

	private static int TYPE_ITEM = 1;

	private static int TYPE_MORE = 2;

	public MagicHomeAdapter(Context context, List<GoodsInfo> goodsList) {
		super();
		this.context = context;
		this.goodsList = goodsList;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// Title plus goods plus "more", capped at eight goods. For example, 5 goods give 7 rows,
		// 12 goods give 10 rows (title, 8 goods, more), and an empty list gives no rows at all.
		if (goodsList.size() > 8) {
			return 10;
		} else if (goodsList.size() == 0) {
			return goodsList.size();
		} else {
			return goodsList.size() + 2;
		}
	}

	@Override
	public Object getItem(int pos) {
		return goodsList == null ? null : goodsList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is always the title; the last position is always "more". With 3 goods, for
		// example, positions 1 to 3 are items and position 4 is "more".
		if (position == 0) {
			return TYPE_TITLE;
		} else if (getCount() - 1 == position) {
			return TYPE_MORE;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Declaring three types makes the list recycle a view only into a row of the same type, so
		// the tag casts below get the holder class they expect.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemHolder = null;
		MoreViewHolder moreHolder = null;
		int type = getItemViewType(position);
		// The title and "more" rows share one layout and holder class; only the text and colours
		// bound later tell them apart.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.moli_item01_layout, null);
				moreHolder = new MoreViewHolder();
				moreHolder.text = (TextView) convertView.findViewById(R.id.moli_item01_tv);
				convertView.setTag(moreHolder);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_magic_gv_layout, null);
				itemHolder = new ItemViewHolder();
				itemHolder.image = (ImageView) convertView.findViewById(R.id.searchresult_iv);
				LinearLayout.LayoutParams imageFrame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getImageWidth());
				itemHolder.image.setLayoutParams(imageFrame);
				itemHolder.name = (TextView) convertView.findViewById(R.id.searchresult_name);
				itemHolder.price = (TextView) convertView.findViewById(R.id.searchresult_price);
				itemHolder.marketPrice = (TextView) convertView.findViewById(R.id.searchresult_mark_price);
				convertView.setTag(itemHolder);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.moli_item01_layout, null);
				moreHolder = new MoreViewHolder();
				moreHolder.text = (TextView) convertView.findViewById(R.id.moli_item01_tv);
				convertView.setTag(moreHolder);
				break;
			}
		} else {
			switch (type) {
			case 0:
				moreHolder = (MoreViewHolder) convertView.getTag();
				break;
			case 1:
				itemHolder = (ItemViewHolder) convertView.getTag();
				break;
			case 2:
				moreHolder = (MoreViewHolder) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case 0:
			moreHolder.text.setText("热门推荐");
			moreHolder.text.setBackgroundColor(this.context.getResources().getColor(R.color.pink));
			break;
		case 1:
			// Minus one skips the title row, so row 1 shows the first goods item.
			imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + goodsList.get(position - 1).getImageImg1()+"_400x400", itemHolder.image, AppUtils.bigImageOptions);
			itemHolder.name.setText(goodsList.get(position - 1).getName());
			itemHolder.price.setText(AppUtils.formatFenPrice(goodsList.get(position - 1).getPrice()));
			itemHolder.marketPrice.setText(goodsList.get(position - 1).getMarketPriceYun());
			itemHolder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			break;
		case 2:
			// Only this row sets a text colour, and a recycled view stays within its own type, so
			// the title row never picks it up.
			moreHolder.text.setText("MORE\n更多面膜");
			moreHolder.text.setBackgroundColor(this.context.getResources().getColor(R.color.yellow01));
			moreHolder.text.setTextColor(this.context.getResources().getColor(R.color.yellow02));
			break;
		}
		return convertView;
	}

	class ItemViewHolder {

		ImageView image;

		TextView name;

		TextView price;

		TextView marketPrice;
	}

	class MoreViewHolder {

		TextView text;
	}

	/**
	 * The same calculation as in the goods adapter: (screen width - 3 margins) / 2, used as the
	 * square image height.
	 */
	private int getImageWidth() {
		int width = ScreenUtils.getScreenWidth(context);
		width = (width - context.getResources().getDimensionPixelOffset(R.dimen.margin_10) * 3) / 2;
		return width;
	}
}
