/*
 * Paging grid adapter for recommended goods, each cell with an image, a title and a price. The
 * items list is inherited from PagingBaseAdapter, and getCount, getItem and getView all read it
 * directly. A new cell gets an image height computed from the screen width. Each bind loads the
 * item's 400x400 image variant through the shared ImageLoader.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HomeRecommendResponse.RecommendGoods;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.BesttonePriceTextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.paging.gridview.PagingBaseAdapter;

public class RecommendGoodsAdapter extends PagingBaseAdapter<RecommendGoods> {

    private LayoutInflater inflater;
    private Context context;

    public RecommendGoodsAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the holder of the cell bound most recently. getView assigns it before every use, so it
     * never carries state between binds.
     */
    RecommendGoodsViewHolder viewHolder = null;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {

            viewHolder = new RecommendGoodsViewHolder();
            view = this.inflater.inflate(R.layout.item_index_layout07_gridview_layout, null);
            viewHolder.imageView = (BesttoneImageView) view.findViewById(R.id.index_layout07_item_img);
            // The height is fixed only when a cell is first inflated, and recycled cells keep it.
            // The width fills the column.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, computeImageHeight());
            viewHolder.imageView.setLayoutParams(layoutParams);
            viewHolder.titleView = (TextView) view.findViewById(R.id.index_layout07_item_title);
            viewHolder.priceView = (BesttonePriceTextView) view.findViewById(R.id.index_layout07_item_price);
            // Passes the pixel sizes of the text_size_15 and text_size_12 dimensions to the price
            // view.
            viewHolder.priceView.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_15), context.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            view.setTag(viewHolder);
        } else {
            viewHolder = (RecommendGoodsViewHolder) view.getTag();
        }
        // The URL is the image base, then the item's first image name, then the _400x400 suffix.
        // For example, a name abc.jpg yields base + abc.jpg_400x400.
        ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + items.get(position).getImageImg1() + "_400x400", viewHolder.imageView, AppUtils.bigImageOptions);
        viewHolder.titleView.setText(items.get(position).getName());
        // Title and price are set on every bind, so recycled cells show the current item.
        viewHolder.priceView.setTextPrice(items.get(position).getPrice());
        return view;
    }

    // Half of the screen width minus the margin between the two columns
    private int computeImageHeight() {
        // Example: a 1080 px screen with a 10 px margin gives (1080 - 10) / 2 = 535 px.
        return (ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.margin_5)) / 2;
    }

    /**
     * Holds the cell's views in the view tag, so recycled cells skip the findViewById lookups.
     */
    class RecommendGoodsViewHolder {
        BesttoneImageView imageView;
        TextView titleView;
        BesttonePriceTextView priceView;
    }


}
