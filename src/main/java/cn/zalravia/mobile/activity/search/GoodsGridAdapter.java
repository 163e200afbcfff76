/*
 * Feeds a PagingGridView with search-result goods rows, each showing an image, name, optional
 * place, sales count, current price and a struck-through market price. Callers push pages in
 * through appendGoods, which grows the backing list, resets the grid's paging flags and asks it to
 * redraw. getView then binds each position from that list. Rows are recycled through a view holder
 * stored as the row's tag, and viewMode, fixed at construction, decides whether the place line is
 * shown.
 */
package cn.zalravia.mobile.activity.search;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.GoodsInfo;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.BesttonePriceTextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.paging.gridview.PagingGridView;

import java.util.ArrayList;
import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {

	/**
	 * Backing list for every row. It is created empty in the constructor and grows only through
	 * appendGoods or through callers changing the list returned by getGoodsList.
	 */
	private List<GoodsInfo> goodsList;

	/**
	 * Appends a page, clears the grid's loading state and always reports that more items may
	 * follow, so the grid can ask for another page. A null list makes addAll throw.
	 */
	public void appendGoods(List<GoodsInfo> list) {
		goodsList.addAll(list);
		gridView.setHasMoreItems(true);
		gridView.setIsLoading(false);
		notifyDataSetChanged();
	}

	private PagingGridView gridView;

	@Override
	public Object getItem(int i) {
		return getGoodsAt(i);
	}

	/**
	 * Values for viewMode. GoodsListAdapter switches on these same constants.
	 */
	public final static int MODE_PLAIN = 0;
	public final static int MODE_SHOW_PLACE = 1;

	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private int viewMode;

	public GoodsGridAdapter(Context context, int viewMode,
			PagingGridView gridView) {
		goodsList = new ArrayList<GoodsInfo>();
		this.context = context;
		this.viewMode = viewMode;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}

	@Override
	public int getCount() {
		return goodsList == null ? 0 : goodsList.size();
	}

	public GoodsInfo getGoodsAt(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an id names a slot in the list, not a particular goods
		// item.
		return position;
	}

	/**
	 * Shared across calls: each getView overwrites it with the holder of the row being bound.
	 */
	ListItemViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			holder = new ListItemViewHolder();
			// First use of this row: every child is looked up once and kept in the holder, so
			// recycled rows skip findViewById.
			view = inflater.inflate(R.layout.item_searchresult, null);
			holder.imageView = (ImageView) view
					.findViewById(R.id.searchresult_iv);
			holder.nameView = (TextView) view
					.findViewById(R.id.searchresult_name);
			holder.placeView = (TextView) view
					.findViewById(R.id.searchresult_place);
			holder.priceView = (BesttonePriceTextView) view
					.findViewById(R.id.searchresult_price);
			holder.salesView = (TextView) view
					.findViewById(R.id.searchresult_sales);
			holder.marketPriceView = (TextView) view
					.findViewById(R.id.searchresult_mark_price);
			holder.priceLineView = (TextView) view
					.findViewById(R.id.searchresult_price_line);
			
			
			// The custom price view gets two pixel sizes, from text_size_15 and text_size_12, once
			// at inflation.
			holder.priceView.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_15)
					,context.getResources().getDimensionPixelSize(R.dimen.text_size_12));
			view.setTag(holder);
		} else {
			holder = (ListItemViewHolder) view.getTag();
		}

		GoodsInfo info = getGoodsAt(position);
		// The image address is the configured base URL, then the goods' first image name, then a
		// fixed "_200x200" suffix.
		imageLoader.displayImage(AppConfig.IMAGE_BASE_URL
				+ info.getImageImg1() + "_200x200", holder.imageView,
				AppUtils.bigImageOptions);
		holder.nameView.setText(info.getName());

		switch (viewMode) {
		case MODE_PLAIN:
			holder.placeView.setVisibility(View.GONE);
			break;
		case MODE_SHOW_PLACE:
			holder.placeView.setVisibility(View.VISIBLE);
			// The label is written only when the location string is non-empty and resolves to a
			// non-empty city name; otherwise setText is not called.
			if (info.getGoodsLocation() != null
					&& info.getGoodsLocation().length() != 0) {
				if (!TextUtils.isEmpty(lookupCityName(info.getGoodsLocation()))) {
					holder.placeView.setText("所在地:"
							+ lookupCityName(info.getGoodsLocation()));
				}
			}
			break;
		}

		holder.salesView.setText("已有" + info.getSellCount() + "人购买");
		holder.priceView.setTextNo¥(AppUtils.formatFenPrice(info.getPrice()));
		// A non-null market price shows the price line and draws the text struck through. setFlags
		// replaces all of the paint's flags, so anti-aliasing is set again next to the strike. A
		// null price hides the line and blanks the text.
		if (info.getMarketPriceYun() != null) {
			holder.priceLineView.setVisibility(View.VISIBLE);
			holder.marketPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.marketPriceView.setText(info.getMarketPriceYun());
		} else {
			holder.priceLineView.setVisibility(View.GONE);
			holder.marketPriceView.setText("");
		}
		return view;
	}

	/**
	 * Splits on commas and resolves the second part through CityManager, so for "a,b,c" it looks
	 * up "b". Without a comma there is only one part, and an empty string is returned instead of a
	 * lookup.
	 */
	private String lookupCityName(String locationId) {
		String[] loc = locationId.split(",");
		return loc.length >= 2 ? CityManager.getInstance().getCityName(loc[1])
				: "";
	}

	/**
	 * Child views of one inflated row, cached in the row's tag.
	 */
	private class ListItemViewHolder {

		private ImageView imageView;
		private TextView nameView;
		private TextView placeView;
		private BesttonePriceTextView priceView;
		private TextView salesView;

		private TextView marketPriceView;
		private TextView priceLineView;

	}
}
