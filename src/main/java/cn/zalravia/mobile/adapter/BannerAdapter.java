/*
 * Adapter for an endlessly scrolling image banner. It reports Integer.MAX_VALUE items and maps
 * each position onto the sub-layout list with a modulo, so the images repeat in a cycle. Images
 * load through the shared ImageLoader with a BannerLoadingListener, which writes the loaded URL
 * and bitmap into the holder field kept here. Each image's click goes to a SubLayoutClickListener
 * built for that position.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.GoodsIndexFragment;
import cn.zalravia.mobile.common.IndexResponse.SubLayoutResponse;
import cn.zalravia.mobile.view.BesttoneImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    List<SubLayoutResponse> subLayouts;
    /**
     * Holds the holder of the row bound most recently. BannerLoadingListener reads this field when
     * an image finishes loading.
     */
    BannerViewHolder holder = null;
    Context context;

    public BannerAdapter(Context context, List<SubLayoutResponse> subLayouts) {
        super();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.subLayouts = subLayouts;
        this.context = context;
    }

    // Effectively endless; positions wrap around the banner list in getView
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return this.subLayouts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            this.holder = new BannerViewHolder();
            view = this.inflater.inflate(R.layout.view_flow_image_item, null);
            this.holder.imageView = (BesttoneImageView) view.findViewById(R.id.smartImg);
            view.setTag(this.holder);
        } else {
            this.holder = (BannerViewHolder) view.getTag();
        }
        // Example: with 3 banners, position 7 shows index 7 % 3 = 1. An empty list makes the
        // modulo throw ArithmeticException.
        ImageLoader.getInstance().displayImage(this.subLayouts.get(position % this.subLayouts.size()).getImage(), this.holder.imageView, GoodsIndexFragment.imageOptions, new BannerLoadingListener(this));
        // The raw position is passed to the listener, not the wrapped index used for the image.
        this.holder.imageView.setOnClickListener(new SubLayoutClickListener(this, position));
        return view;
    }

    class BannerViewHolder {
        BesttoneImageView imageView;
    }
}
