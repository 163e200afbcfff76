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

import com.d.a.b.c_2;
import com.d.a.b.e_2;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	private ArrayList<String> paths;
	private Context context;    //Context用来构建ImageView的实例
	private c_2 displayOptions;
	private boolean uploadMode;    //图片为 null 时显式为【添加按钮】
	
	public ImageGridAdapter(ArrayList<String> paths, Context context, boolean uploadMode) {
		this.paths = paths;
		this.context = context;
		this.uploadMode = uploadMode;

		this.displayOptions = new c_2.a_2().b(
				true).d(true).a(Bitmap.Config.RGB_565).b(R.drawable.default_img_middle)
				.c(R.drawable.default_img_middle).d(R.drawable.default_img_middle).d();
	}

	@Override
	public int getCount() {
		return this.uploadMode ? 5 : (paths == null ? 0 : paths.size());
	}

	@Override
	public Object getItem(int position) {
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
				String url = AppConfig.IMAGE_BASE_URL + paths.get(position) + "_120x120";
				e_2.a().a(url, imageView, this.displayOptions);
			}
		} else {
			String url = AppConfig.IMAGE_BASE_URL + paths.get(position) + "_120x120";
			e_2.a().a(url, imageView, this.displayOptions);			
		}
		
        return imageView;
	}

}
