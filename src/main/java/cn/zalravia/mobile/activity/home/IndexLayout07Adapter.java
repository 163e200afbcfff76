/*
 * Grid adapter for one home-page block: each cell shows a sub-layout's image, title and subtitle,
 * and the image height is half of the screen width minus a margin. Images load asynchronously
 * through the shared ImageLoader, using one set of options built in the constructor.
 * IndexLayout07ImageLoadListener then copies each finished bitmap and its URI onto the cell's
 * image view.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.util.ScreenUtils;
import cn.zalravia.mobile.view.BesttoneImageView;
import cn.zalravia.mobile.view.BesttonePriceTextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexLayout07Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private Context context;

    /**
     * Held by reference rather than copied, so getCount and getItem follow the caller's list; a
     * null list fails in getCount.
     */
    private List<IndexResponse.SubLayoutResponse> items;

    public IndexLayout07Adapter(Context context,
            List<IndexResponse.SubLayoutResponse> subLayouts) {
        this.inflater = LayoutInflater.from(context);
        // These options cache in memory and on disk, honour EXIF orientation, fade each image in
        // over 300 ms, scale exactly to the view and decode with ALPHA_8.
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ALPHA_8).build();
        this.context = context;
        items = subLayouts;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call; convertView is not used.
        View view = inflater.inflate(
                R.layout.item_index_layout07_gridview_layout, null);
        BesttoneImageView imageView = (BesttoneImageView) view
                .findViewById(R.id.index_layout07_item_img);
        // The width fills the parent cell and the height is set from getItemWidth.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getItemWidth());
        imageView.setLayoutParams(params);
        TextView title = (TextView) view
                .findViewById(R.id.index_layout07_item_title);
        BesttonePriceTextView description = (BesttonePriceTextView) view
                .findViewById(R.id.index_layout07_item_price);
        // The listener is bound to this cell's image view, so the result lands on the right cell
        // even though loading finishes later.
        ImageLoader.getInstance().displayImage(items.get(position).getImage(),
                imageView, displayOptions, new IndexLayout07ImageLoadListener(this, imageView));

        title.setText(items.get(position).getTitle());
        // The subtitle goes into the price text view.
        description.setText(items.get(position).getSubtitle());
        return view;
    }

    // two columns share the screen width minus the layout margin
    private int getItemWidth() {
        // Integer division truncates: a 1080 px screen with a 40 px margin gives (1080 - 40) / 2 =
        // 520, and a 1081 px screen also gives 520.
        return (ScreenUtils.getScreenWidth(context) - context.getResources()
                .getDimensionPixelOffset(R.dimen.layout07_margin)) / 2;
    }
}
