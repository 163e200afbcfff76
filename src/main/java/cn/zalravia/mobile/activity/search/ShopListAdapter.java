/*
 * Grid adapter for shop search results that works with a paging grid. Rows reuse recycled views
 * through a ViewHolder stored in each view's tag. Each row shows the shop logo, loaded from the
 * image base URL, with the name, main category and a count line. New pages arrive through
 * appendShops, which adds them to the shared list, clears the grid's loading flag and marks more
 * items as available. The callback that calls it decides when paging ends.
 */
package cn.zalravia.mobile.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ShopInfoData;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.paging.gridview.PagingGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName cn.zalravia.mobile.activity.search.ShopListAdapter
 * @Description 店铺适配器
 */
public class ShopListAdapter extends BaseAdapter {

    /**
     * Kept only so appendShops can update the grid's paging flags.
     */
    private PagingGridView gridView;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so appends work before any setShops call; getCount also treats a
     * null list as empty.
     */
    private List<ShopInfoData> shops = new ArrayList<ShopInfoData>();
    private ImageLoader imageLoader;

    public Object getItem(int position) {
        return getShop(position);
    }

    public ShopListAdapter(Context context,
                           PagingGridView gridView) {
        this.gridView = gridView;
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return shops == null ? 0 : shops.size();
    }

    public ShopInfoData getShop(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private ImageView imageView;
        private TextView nameText;
        private TextView collectText;
        private TextView salesText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and looked up; a recycled row takes its holder from the tag
        // set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_shopresult, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.searchresult_iv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.searchresult_name);
            viewHolder.collectText = (TextView) convertView.findViewById(R.id.searchresult_collect);
            viewHolder.salesText = (TextView) convertView.findViewById(R.id.searchresult_sales);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ShopInfoData shop = getShop(position);

        // The URL is the base, then the logo path, then a size suffix; for a logo path "a/b" it
        // ends "a/b_150x150".
        imageLoader.displayImage(AppConfig
                        .IMAGE_BASE_URL + shop.getLogoUrl() + "_150x150",
                viewHolder.imageView, AppUtils.bigImageOptions);
        viewHolder.nameText.setText(shop.getName());
        viewHolder.salesText.setText("主营: " + shop.getCategoryName());
        viewHolder.collectText.setText("收藏人数: " + shop.getSellCount());

        return convertView;
    }


    /**
     * More items are always marked as available here; the caller calls onFinishLoading once
     * currentPage passes pageCount.
     */
    public void appendShops(List<ShopInfoData> shopList) {
        shops.addAll(shopList);
        gridView.setHasMoreItems(true);
        gridView.setIsLoading(false);
        notifyDataSetChanged();
    }

    public List<ShopInfoData> getShops() {
        return shops;
    }

    /**
     * Replaces the list reference without notifying the grid; call notifyDataSetChanged afterwards
     * to redraw.
     */
    public void setShops(List<ShopInfoData> shops) {
        this.shops = shops;
    }
}
