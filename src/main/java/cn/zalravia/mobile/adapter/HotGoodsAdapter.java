/*
 * Adapter for hot-goods rows placed in a horizontal scroll view, each row with an image, a price
 * and a title. getView inflates or reuses a row through a tag-held holder. It then resizes the
 * image from the scroll view's current height, so every row is sized from that height.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public class HotGoodsAdapter extends BaseAdapter {
    private HorizontalScrollView scrollView;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public HotGoodsAdapter(Context context, HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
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
        View view = convertView;
        HotGoodsViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_hotgoods, null);
            holder = new HotGoodsViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.hotgoods_pic);
            holder.priceView = (TextView) view.findViewById(R.id.hotgoods_price);
            holder.titleView = (TextView) view.findViewById(R.id.hotgoods_name);
            view.setTag(holder);
        } else {
            holder = (HotGoodsViewHolder) view.getTag();
        }
        // Sizing needs both existing layout params to edit and a measured height to scale from.
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // The height is 0 before the scroll view is laid out. In that case the image keeps the
        // size set in the layout file.
        int height = this.scrollView.getHeight();
        if (layoutParams != null && height != 0) {
            // Image takes 3/5 of the scroll view height with a 138:124 aspect ratio
            int realHeight = height * 3 / 5;
            // Integer math truncates. Example: a 500 px scroll view gives 500 * 3 / 5 = 300 px
            // high, and 300 * 138 / 124 = 41400 / 124 = 333 px wide.
            int realWidth = realHeight * 138 / 124;
            layoutParams.height = realHeight;
            layoutParams.width = realWidth;
            // Setting the edited params back makes the view request a new layout with the new
            // size.
            holder.imageView.setLayoutParams(layoutParams);
        }
        return view;
    }

    /**
     * Holds the row's views in the view tag, so recycled rows skip the findViewById lookups.
     */
    private class HotGoodsViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private TextView priceView;
    }
}
