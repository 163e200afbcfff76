/*
 * Fills a grid with at most nine goods, each shown as a square picture, a name and a price.
 * setGoodsList stores the list and tells the grid to redraw. getView reuses recycled rows through
 * a holder stored in the row's tag, sizes each picture from the grid's current width, and asks the
 * shared image loader to load the picture from the configured image base URL.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsInfo;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {
	private List<GoodsInfo> goodsList;
	private LayoutInflater inflater;
	private Resources resources;
	private ImageLoader imageLoader;
	private GridView gridView;
	public GoodsGridAdapter(Context context, GridView gridView){
		this.gridView = gridView;
		this.imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
	}
	
	public int getCount() {
		if(goodsList != null){
			// Caps the grid at nine cells: with 12 goods only positions 0 to 8 are shown, so
			// getGoodsInfo is only asked for those positions.
			return goodsList.size()>9?9:goodsList.size();
		}else{
			return 0;
		}
	}

	public GoodsInfo getGoodsInfo(int pos){
		return goodsList.get(pos);
	}
	@Override
	public Object getItem(int position) {
		return getGoodsInfo(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}
    private class  ViewHolder{
    	private ImageView picView;
    	private TextView nameView;
    	private TextView priceView;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its child views are looked up once, then kept in the tag so a
		// recycled row skips the lookups.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_goods, null);
			viewHolder = new ViewHolder();
			viewHolder.picView = (ImageView)convertView.findViewById(R.id.good_pic);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.good_name);
			viewHolder.priceView = (TextView)convertView.findViewById(R.id.good_price);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// The width is 0 before the grid has been laid out, so resizing is skipped then and the
		// picture keeps the size from its layout.
		int width = gridView.getWidth();
		ViewGroup.LayoutParams params = viewHolder.picView.getLayoutParams();
		if(width != 0 && params != null){
			//size = (gridWidth - spaceWidth)/3
			int size = (width - resources.getDimensionPixelSize(R.dimen.gridview_space) * 2)/3;
			// With a 1080 px grid and a 10 px space, size is (1080 - 20) / 3 = 353, and integer
			// division drops the remainder; width and height get the same value, so the picture is
			// square.
			params.height = params.width = size;
			viewHolder.picView.setLayoutParams(params);
		}
		GoodsInfo info = getGoodsInfo(position);
		// The fixed size suffix is appended to the stored image path to build the request URL.
		imageLoader.displayImage(AppConfig.IMAGE_BASE_URL+info.getImageImg1()+"_200x200", viewHolder.picView);
		viewHolder.nameView.setText(info.getName());
		// The price is passed to the fen formatter as it is stored.
		viewHolder.priceView.setText(AppUtils.formatFenPrice(info.getPrice()));
		return convertView;
	}
	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}
	/**
	 * Keeps the caller's list and triggers a redraw; passing null makes getCount return 0, which
	 * empties the grid.
	 */
	public void setGoodsList(List<GoodsInfo> goodsList) {
		this.goodsList = goodsList;
		notifyDataSetChanged();
	}

}
