/*
 * Builds a grid of square thumbnails, making a fresh ImageView for each cell sized by
 * upload_img_w_h. Each path becomes the URL IMAGE_BASE_URL + path + "_120x120". It is loaded with
 * memory and disk caching and RGB_565 bitmaps, and the default image shows while loading, for an
 * empty URL or on failure. In upload mode the grid always has five cells, and a null path draws
 * the add-image picture instead of loading.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

	private ArrayList<String> paths;
	private Context context;    //Context用来构建ImageView的实例
	private DisplayImageOptions displayOptions;
	private boolean uploadMode;    //图片为 null 时显式为【添加按钮】
	
	public ImageGridAdapter(ArrayList<String> paths, Context context, boolean uploadMode) {
		this.paths = paths;
		this.context = context;
		this.uploadMode = uploadMode;

		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(
				true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.default_img_middle)
				.showImageForEmptyUri(R.drawable.default_img_middle).showImageOnFail(R.drawable.default_img_middle).build();
	}

	@Override
	public int getCount() {
		// Outside upload mode, a null list gives an empty grid rather than a failure.
		return this.uploadMode ? 5 : (paths == null ? 0 : paths.size());
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end of the list give null instead of throwing.
		return paths.size() > position ? paths.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		
		int size = context.getResources().getDimensionPixelSize(R.dimen.upload_img_w_h);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(size, size);

		imageView.setLayoutParams(layoutParams);

		if (this.uploadMode) {
			if (paths.get(position) == null) {
				imageView.setImageResource(R.drawable.upload_img_null);
			} else {
				// For a path "a1" the request is IMAGE_BASE_URL + "a1_120x120".
				String url = AppConfig.IMAGE_BASE_URL + paths.get(position) + "_120x120";
				ImageLoader.getInstance().displayImage(url, imageView, this.displayOptions);
			}
		} else {
			String url = AppConfig.IMAGE_BASE_URL + paths.get(position) + "_120x120";
			ImageLoader.getInstance().displayImage(url, imageView, this.displayOptions);			
		}
		
        return imageView;
	}

}
