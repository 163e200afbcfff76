/*
 * Binds goods to a two-column PagingGridView from the item list held by PagingBaseAdapter, with a
 * square image sized to about half the screen width. getView inflates a row once, sizes its image
 * through getItemWidth and caches its children in a holder kept as the view's tag. Later calls
 * reuse that row and only rebind text, image and visibility. viewMode uses GoodsGridAdapter's
 * constants, but here it only chooses how the place line is hidden.
 */
package cn.zalravia.mobile.activity.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.GoodsInfo;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttonePriceTextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.paging.gridview.PagingBaseAdapter;
import com.paging.gridview.PagingGridView;

import java.util.List;

public class GoodsListAdapter extends PagingBaseAdapter<GoodsInfo> {

	@Override
	public Object getItem(int i) {
		return getGoodsAt(i);
	}

	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Resources resources;
	private PagingGridView gridView;
	private int viewMode;

	public GoodsListAdapter(Context context, PagingGridView gridView,
			int viewMode) {
		this.context = context;
		this.gridView = gridView;
		this.viewMode = viewMode;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		resources = context.getResources();
	}

	public List<GoodsInfo> getGoodsList() {
		// Returns the inherited items field itself, so changes made through it reach the adapter's
		// rows.
		return items;
	}

	@Override
	public int getCount() {
		// Null-checked because items comes from the base class and is not set in this constructor.
		return items == null ? 0 : items.size();
	}

	public GoodsInfo getGoodsAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A local holder per call, unlike the shared field in GoodsGridAdapter.
		GridItemViewHolder mHolder;
		if (view == null) {
			mHolder = new GridItemViewHolder();
			view = inflater.inflate(R.layout.item_searchresult2, null);
			mHolder.imageView = (ImageView) view
					.findViewById(R.id.searchresult_iv);
			// Image width and height both come from getItemWidth, so the picture is square. This
			// runs only at inflation, so a recycled row keeps the size computed when it was
			// created.
			LinearLayout.LayoutParams imgPara = new LinearLayout.LayoutParams(
					getItemWidth(), getItemWidth());
			mHolder.imageView.setLayoutParams(imgPara);
			mHolder.nameView = (TextView) view
					.findViewById(R.id.searchresult_name);
			mHolder.placeView = (TextView) view
					.findViewById(R.id.searchresult_place);
			mHolder.priceView = (BesttonePriceTextView) view
					.findViewById(R.id.searchresult_price);
			mHolder.salesView = (TextView) view
					.findViewById(R.id.searchresult_sales);
			mHolder.marketPriceView = (TextView) view
					.findViewById(R.id.searchresult_mark_price);
			mHolder.priceLineView = (TextView) view
					.findViewById(R.id.searchresult_price_line);
			
			mHolder.priceView.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_15)
					,context.getResources().getDimensionPixelSize(R.dimen.text_size_12));
			
			view.setTag(mHolder);
		} else {
			mHolder = (GridItemViewHolder) view.getTag();
		}
		GoodsInfo info = getGoodsAt(position);
		// Same URL scheme as the grid adapter, but with the "_300x300" suffix.
		imageLoader.displayImage(AppConfig.IMAGE_BASE_URL
				+ info.getImageImg1() + "_300x300", mHolder.imageView,
				AppUtils.bigImageOptions);
		mHolder.nameView.setText(info.getName());

		switch (viewMode) {
		// INVISIBLE keeps the place line's space in the layout while GONE removes it, so
		// MODE_PLAIN rows stay taller than MODE_SHOW_PLACE rows. Neither mode fills in the place
		// text.
		case GoodsGridAdapter.MODE_PLAIN:
			mHolder.placeView.setVisibility(View.INVISIBLE);
			break;
		case GoodsGridAdapter.MODE_SHOW_PLACE:
			mHolder.placeView.setVisibility(View.GONE);
			break;
		}
		mHolder.salesView.setText("已有" + info.getSellCount() + "人购买");
		mHolder.priceView.setTextNo¥(AppUtils.formatFenPrice(info.getPrice()));
		if (info.getMarketPriceYun() != null) {
			mHolder.priceLineView.setVisibility(View.VISIBLE);
			mHolder.marketPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			mHolder.marketPriceView.setText(info.getMarketPriceYun());
		} else {
			mHolder.priceLineView.setVisibility(View.GONE);
			mHolder.marketPriceView.setText("");
		}
		return view;
	}

	/**
	 * Half the screen width minus margin_5 and margin_8 in pixels. For a 1080 px screen with
	 * margins of 10 and 16 px this gives 540 - 10 - 16 = 514.
	 */
	private int getItemWidth() {
		return ScreenUtils.getScreenWidth(context) / 2
				- resources.getDimensionPixelSize(R.dimen.margin_5)
				- resources.getDimensionPixelSize(R.dimen.margin_8);
	}

	/**
	 * Takes the second comma-separated part. A string without a comma leaves only loc[0], so
	 * loc[1] throws ArrayIndexOutOfBoundsException.
	 */
	private String lookupCityName(String locationId) {
		String[] loc = locationId.split(",");
		return CityManager.getInstance().getCityName(loc[1]);
	}

	private class GridItemViewHolder {

		private ImageView imageView;
		private TextView nameView;
		private TextView placeView;
		private BesttonePriceTextView priceView;
		private TextView salesView;

		private TextView marketPriceView;
		private TextView priceLineView;

	}

}
