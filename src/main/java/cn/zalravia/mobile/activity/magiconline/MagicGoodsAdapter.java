/*
 * Grid adapter that shows goods: one image cell with name, price and struck-through market price
 * for each item in its own list. The owning screen appends or clears pages of goods through this
 * adapter and must then call notifyDataSetChanged itself. Each image is sized to half the screen
 * width less margins, which keeps the cells square.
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

import java.util.ArrayList;
import java.util.List;

public class MagicGoodsAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	
	/**
	 * Starts empty and is never null, so getCount returns 0 until goods are added.
	 */
	private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();

	public MagicGoodsAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}
	
	/** 追加商品 */
	public void addGoods(List<GoodsInfo> goods) {
		// Appends rather than replaces, so pages loaded one after another build up; passing null
		// throws.
		goodsList.addAll(goods);
	}
	
	public void clearGoods() {
		goodsList.clear();
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int pos) {
		return goodsList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The row position serves as the id, so ids shift whenever the list is cleared or changed.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder = null;
		// A fresh view is inflated and its holder stored in the tag; a recycled view reuses that
		// holder, so the findViewById lookups run only once per view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_magic_gv_layout, null);
			holder = new GoodsViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.searchresult_iv);
			// Height is set to the computed column width, which makes the image square.
			LinearLayout.LayoutParams imageFrame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getImageWidth());
			holder.image.setLayoutParams(imageFrame);
			holder.name = (TextView) convertView.findViewById(R.id.searchresult_name);
			holder.price = (TextView) convertView.findViewById(R.id.searchresult_price);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.searchresult_mark_price);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + goodsList.get(position).getImageImg1()+"_400x400", holder.image, AppUtils.bigImageOptions);
		holder.name.setText(goodsList.get(position).getName());
		holder.price.setText(AppUtils.formatFenPrice(goodsList.get(position).getPrice()));
		holder.marketPrice.setText(goodsList.get(position).getMarketPriceYun());
		// setFlags replaces every paint flag with these two, and it runs on each bind so recycled
		// views keep the strike-through.
		holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		return convertView;
	}

	class GoodsViewHolder {

		ImageView image;

		TextView name;

		TextView price;

		TextView marketPrice;
	}

	/**
	 * The screen width minus three margins (both edges and the gap between cells), split over two
	 * columns. For example, a width of 1080 px with a 20 px margin gives (1080 - 60) / 2 = 510.
	 */
	private int getImageWidth() {
		int width = ScreenUtils.getScreenWidth(context);
		width = (width - context.getResources().getDimensionPixelOffset(R.dimen.margin_10) * 3) / 2;
		return width;
	}
}
