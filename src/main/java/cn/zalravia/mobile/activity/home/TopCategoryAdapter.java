/*
 * Lists top-level goods categories, each row with an icon, a title with an arrow, and a grid of
 * its sub-categories that is visible only for the row at selectedPosition. Tapping a title runs
 * CategoryExpandListener, which toggles selectedPosition and redraws. Tapping a grid cell runs
 * SubCategoryItemClickListener2, which passes the GoodsCategoryItem to the CategorySelectListener.
 * Each getView builds a new SubCategoryAdapter and new click listeners, so a reused row always
 * points at the current position's data.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsCategory;
import cn.zalravia.mobile.common.GoodsCategoryItem;
import cn.zalravia.mobile.util.AppConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopCategoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored as given; getCount treats null as an empty list.
     */
    private List<GoodsCategory> categories;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Index of the single expanded row, or -1 when none is open; getView shows the items layout
     * only for the row equal to this value.
     */
    int selectedPosition = -1;
    /**
     * Package-visible so SubCategoryItemClickListener2 can call it; when null, sub-category taps
     * do nothing.
     */
    CategorySelectListener listener;

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    public TopCategoryAdapter(Context context,
                              List<GoodsCategory> categories,
                              CategorySelectListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.categories = categories;
        imageLoader = ImageLoader.getInstance();
        // Icons are cached in memory and on disk and decoded as RGB_565. They show
        // default_img_small while loading, on failure or for an empty URI.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.default_img_small)
                .showImageOnLoading(R.drawable.default_img_small)
                .showImageOnFail(R.drawable.default_img_small)
                .build();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    public GoodsCategory getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // Views are found once per inflated row and kept in a holder in the row's tag, so a
        // recycled row is rebound without lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category, null);
            holder = new CategoryViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.category_icon);
            holder.title = (TextView) convertView.findViewById(R.id.category_title);
            holder.itemBar = convertView.findViewById(R.id.category_itembar);
            holder.items = (GridView) convertView.findViewById(R.id.category_items);
            holder.itemsLayout = (LinearLayout) convertView.findViewById(R.id.category_items_layout);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        GoodsCategory category = getCategory(position);

        // Both branches set visibility and arrow, because a reused row may still carry the
        // expanded state of the row it showed before.
        if(position==selectedPosition){
            holder.itemsLayout.setVisibility(View.VISIBLE);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up,0);
        }else{
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down,0);
            holder.itemsLayout.setVisibility(View.GONE);
        }
        // The URL joins the base URL, the category's icon value and a size suffix. For example, an
        // icon value of abc gives IMAGE_BASE_URL + "abc_150x150".
        String url=AppConfig.IMAGE_BASE_URL+category.getIcon()+"_150x150";
        ImageLoader.getInstance().displayImage(url, holder.icon, displayOptions);
        holder.title.setText(category.getName());

        List<GoodsCategoryItem> goodsCategorys=category.getGoodsCategorys();
        // A new sub-adapter is made on each bind. The grid's item listener below gets this same
        // instance, so grid positions index into this category's list.
        SubCategoryAdapter subAdapter = new SubCategoryAdapter(goodsCategorys, holder.items);
        holder.items.setAdapter(subAdapter);

        // Listeners are replaced on each bind so they hold the current position, not the one the
        // recycled row was first built for.
        holder.title.setOnClickListener(new CategoryExpandListener(this, position));
        holder.items.setOnItemClickListener(new SubCategoryItemClickListener2(this, subAdapter));

        return convertView;
    }

    /**
     * Receives sub-category taps; TopCategoriesCallback passes CategorysActivity as the
     * implementation.
     */
    public interface CategorySelectListener {
        void onSubCategorySelected(GoodsCategoryItem item);
    }

    /**
     * Inner, not static, so its getView can use the outer adapter's context to build cells.
     */
    class SubCategoryAdapter extends BaseAdapter {
        private List<GoodsCategoryItem> items;
        private GridView gridView;

        @Override
        public Object getItem(int position) {
            return getSubCategory(position);
        }

        public SubCategoryAdapter(List<GoodsCategoryItem> items, GridView gridView) {
            this.items = items;
            this.gridView = gridView;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public GoodsCategoryItem getSubCategory(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are plain TextViews built in code: centered, single line with an end ellipsis,
            // black 16sp text, and top and bottom padding of search_pad.
            if (convertView == null) {
                TextView subTextView = new TextView(context);
                subTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                subTextView.setGravity(Gravity.CENTER);
                subTextView.setEllipsize(TextUtils.TruncateAt.END);
                subTextView.setSingleLine();
                int pading = context.getResources().getDimensionPixelSize(R.dimen.search_pad);
                subTextView.setPadding(0, pading, 0, pading);
                subTextView.setTextColor(0xFF000000);
                subTextView.setTextSize(16.0f);
                convertView = subTextView;
            }
            GoodsCategoryItem item = getSubCategory(position);
            ((TextView) convertView).setText(item.getName());
            return convertView;
        }
    }

    private class CategoryViewHolder {
        private ImageView icon;
        private TextView title;
        private View itemBar;
        private GridView items;
        private LinearLayout itemsLayout;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Sets the expanded row directly (-1 collapses all) and redraws; unlike
     * CategoryExpandListener, it does not toggle.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
