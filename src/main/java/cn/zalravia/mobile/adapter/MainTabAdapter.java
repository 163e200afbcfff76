/*
 * Drives a five-cell bottom tab bar. Each cell loads its icon from a remote URL list through
 * ImageLoader, with a local drawable shown while loading, for a missing URL or on failure. The
 * cell at selectedIndex uses the pressed drawable, the selected URL list and red title text; the
 * other cells use the normal ones and black text. Cell 2 shows neither icon nor title.
 * setSelectedIndex stores a new index and redraws the cells.
 */
package cn.zalravia.mobile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MainTabAdapter extends BaseAdapter {

    /**
     * Its length sets the tab count. A position indexes the other two arrays and both URL lists in
     * step.
     */
    public final static int[] normalIcons =  new int[] {R.drawable.home_normal,R.drawable.home_category_n,R.drawable.search_normal, R.drawable.shoppingcart_normal, R.drawable.own_normal};
    public final static int[] pressedIcons = new int[] {R.drawable.home_press,R.drawable.home_category_n,R.drawable.search_press, R.drawable.shoppingcart_press, R.drawable.own_press};
    /**
     * Title string resources, shown in the text view held as countText.
     */
    public final static int[] tabTitles = new int[] {R.string.home_tab,R.string.search_tab,R.string.search_tab, R.string.shoppingcart_tab, R.string.own_tab};
    private Activity activity;
    private int selectedIndex;
    private ArrayList<String> normalUrls;
    private ArrayList<String> selectedUrls;


    public MainTabAdapter(Activity activity, int selectedIndex, ArrayList<String> normalUrls, ArrayList<String> selectedUrls) {
        this.activity = activity;
        this.normalUrls = normalUrls;
        this.selectedUrls = selectedUrls;
        // -1 is mapped to the first tab, so that cell starts highlighted. Any other value is
        // stored as given.
        if (selectedIndex == -1) {
            this.selectedIndex = 0;
        }else{
            this.selectedIndex = selectedIndex;
        }

    }

    @Override
    public int getCount() {
        return normalIcons.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder holder;

        // Views are recycled through a TabViewHolder kept in the tag, so findViewById runs only
        // when a cell is first inflated.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.item_buttom_layout,	null);
            holder = new TabViewHolder();
            holder.iconView = (ImageView)convertView.findViewById(R.id.imgbottomicon);
            holder.countText = (TextView)convertView.findViewById(R.id.tvbottomnum);
            // This is set only at inflate time, and recycled views keep it visible.
            convertView.findViewById(R.id.top_ling_imageview).setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }else{
            holder = (TabViewHolder)convertView.getTag();
        }
        // The middle slot is blanked by making its icon and title INVISIBLE, which keeps the
        // cell's space in the bar.
        if (position == 2) {
            holder.countText.setVisibility(View.INVISIBLE);
            holder.iconView.setVisibility(View.INVISIBLE);
        }else {
            if (pressedIcons != null && selectedIndex == position) {

                // The pressed drawable serves as placeholder, empty-URL image and failure image,
                // so the selected look appears even when no URL is available.
                DisplayImageOptions options = new DisplayImageOptions.Builder().
                        showImageForEmptyUri(pressedIcons[position] ).
                        showImageOnFail(pressedIcons[position]).
                        showImageOnLoading(pressedIcons[position]).
                        cacheInMemory(true).cacheOnDisk(true).build();

                // The cast holds only while imgbottomicon sits in a LinearLayout in
                // item_buttom_layout. The icon is forced to a main_icon_w_h square and stretched
                // with FIT_XY.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iconView.getLayoutParams();
                layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.main_icon_w_h);
                layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.main_icon_w_h);
                holder.iconView.setLayoutParams(layoutParams);
                holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);    //设置ImageView的显示方式
                ImageLoader.getInstance().displayImage(getSelectedUrl(position), holder.iconView, options);//加载选中时样式
                holder.countText.setTextColor(activity.getResources().getColor(
                        R.color.red_mei));
                holder.countText.setVisibility(View.VISIBLE);

            } else {
                // This mirrors the selected branch, but with the normal drawable, the normal URL
                // list and black text.
                DisplayImageOptions options = new DisplayImageOptions.Builder().
                        showImageForEmptyUri(normalIcons[position] ).
                        showImageOnFail(normalIcons[position]).
                        showImageOnLoading(normalIcons[position]).
                        cacheInMemory(true).cacheOnDisk(true).build();

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iconView.getLayoutParams();
                layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.main_icon_w_h);
                layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.main_icon_w_h);
                holder.iconView.setLayoutParams(layoutParams);
                holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);    //设置ImageView的显示方式
                ImageLoader.getInstance().displayImage(getNormalUrl(position), holder.iconView, options); //加载默认样式
                holder.countText.setTextColor(activity.getResources().getColor(
                        R.color.black_color));
                holder.countText.setVisibility(View.VISIBLE);
            }
            holder.countText.setText(tabTitles[position]);
        }

        return convertView;
    }

    class TabViewHolder {
        ImageView iconView;
        TextView countText;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Unlike the constructor, -1 is stored as given; then no position matches, so no cell is
        // highlighted. The notify makes every cell rebind.
        super.notifyDataSetChanged();
    }

    //获取默认icon的url，如果拿不到对应的url，返回null
    private String getNormalUrl(int position) {
        // A null list or a position past its end yields null, for example three URLs and position
        // 4. ImageLoader then shows the showImageForEmptyUri drawable, which is the local icon.
        String url = null;
        if (this.normalUrls != null) {
            try {
                url = this.normalUrls.get(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        return url;
    }

    //获取选中icon的url，如果拿不到对应的url，返回null
    private String getSelectedUrl(int position) {
        // Mirrors getNormalUrl for selectedUrls; a null result falls back to the pressed drawable.
        String url = null;
        if (this.selectedUrls != null) {
            try {
                url = this.selectedUrls.get(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

}
