/*
 * Feeds a grid with rounded, square thumbnails for a list of image paths, showing no more than six
 * cells. Each cell is a new ImageView sized from a dimension resource. Universal Image Loader
 * fetches the image asynchronously from the configured base URL plus the path and a "_150x150"
 * suffix. All cells share one set of display options built in the constructor.
 */
package cn.zalravia.mobile.activity.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.util.AppConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {


    private ArrayList<String> imageUrls;

    private Context context;

    private DisplayImageOptions imageOptions;

    public ImageGridAdapter(ArrayList<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;

        // Options are built once and shared by every cell; the same placeholder drawable shows
        // while loading and on failure, and images are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE)
                .showImageOnFail(R.drawable.default_img_big)
                .showImageOnLoading(R.drawable.default_img_big)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).build();
    }

    // At most six images are shown
    @Override
    public int getCount() {
        // For example, 9 URLs give 6 cells, 4 give 4 and null gives 0.
        return imageUrls == null ? 0
                : imageUrls.size() <= 6 ? imageUrls.size() : 6;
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
        // A fresh view is built on each call, so convertView is not reused.
        ImageView imageView = new ImageView(context);

        imageView.setBackgroundResource(R.drawable.kuang_image);
        int width = context.getResources().getDimensionPixelSize(
                R.dimen.chat_image_w_h);
        imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Position stays below getCount, so it is at most 5 and within the list.
        String imageUrl = imageUrls.get(position);
        ImageLoader.getInstance().displayImage(
                AppConfig.IMAGE_BASE_URL + imageUrl + "_150x150",
                imageView, imageOptions);

        return imageView;
    }

}
