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

import com.d.a.b.c_2;
import com.d.a.b.e_2;

import java.util.List;

public class IndexLayout07Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    private c_2 displayOptions;
    private Context context;

    private List<IndexResponse.SubLayoutResponse> items;

    public IndexLayout07Adapter(Context context,
            List<IndexResponse.SubLayoutResponse> subLayouts) {
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = new c_2.a_2().b(true)
                .d(true).e(true)
                .a(new com.d.a.b.c.c(300))
                .a(com.d.a.b.a.d.EXACTLY)
                .a(Bitmap.Config.ALPHA_8).d();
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
        View view = inflater.inflate(
                R.layout.item_index_layout07_gridview_layout, null);
        BesttoneImageView imageView = (BesttoneImageView) view
                .findViewById(R.id.index_layout07_item_img);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getItemWidth());
        imageView.setLayoutParams(params);
        TextView title = (TextView) view
                .findViewById(R.id.index_layout07_item_title);
        TextView description = (TextView) view
                .findViewById(R.id.index_layout07_item_price);
        e_2.a().a(items.get(position).getImage(),
                imageView, displayOptions, new IndexLayout07ImageLoadListener(this, imageView));

        title.setText(items.get(position).getTitle());
        description.setText(items.get(position).getSubtitle());
        return view;
    }

    // two columns share the screen width minus the layout margin
    private int getItemWidth() {
        return (ScreenUtils.getScreenWidth(context) - context.getResources()
                .getDimensionPixelOffset(R.dimen.layout07_margin)) / 2;
    }
}
