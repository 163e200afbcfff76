/*
 * Grid adapter for another home-page block: each cell shows a sub-layout's icon and title. The
 * icon is loaded asynchronously through the shared ImageLoader with options built once in the
 * constructor, and IndexLayout08ImageLoadListener records each finished image's URI and bitmap on
 * its view. Unlike the layout07 adapter, it sets no size on the image and shows no subtitle.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexLayout08Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private Context context;

    /**
     * Held by reference, so the item count follows the caller's list directly.
     */
    private List<IndexResponse.SubLayoutResponse> items;

    public IndexLayout08Adapter(Context context,
            List<IndexResponse.SubLayoutResponse> subLayouts) {
        this.inflater = LayoutInflater.from(context);
        // Same options as the layout07 adapter: memory and disk caching, EXIF orientation, a 300
        // ms fade-in, exact scaling and ALPHA_8 decoding.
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
        // Inflated anew on each call with a null root, so the root element's layout parameters
        // from the parent are not applied, and convertView is not reused.
        View view = inflater.inflate(
                R.layout.item_index_layout08_gridview_layout, null);
        BesttoneImageView icon = (BesttoneImageView) view
                .findViewById(R.id.index_layout08_item_icon);
        TextView title = (TextView) view
                .findViewById(R.id.index_layout08_item_title);

        // Each load gets its own listener bound to this cell's icon.
        ImageLoader.getInstance().displayImage(items.get(position).getImage(),
                icon, displayOptions, new IndexLayout08ImageLoadListener(this, icon));

        title.setText(items.get(position).getTitle());

        return view;
    }

    class ViewHolder {
        BesttoneImageView icon;
        TextView title;
    }
}
