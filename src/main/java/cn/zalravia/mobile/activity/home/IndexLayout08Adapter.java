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

import com.d.a.b.c_2;
import com.d.a.b.e_2;

import java.util.List;

public class IndexLayout08Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    private c_2 displayOptions;
    private Context context;

    private List<IndexResponse.SubLayoutResponse> items;

    public IndexLayout08Adapter(Context context,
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
                R.layout.item_index_layout08_gridview_layout, null);
        BesttoneImageView icon = (BesttoneImageView) view
                .findViewById(R.id.index_layout08_item_icon);
        TextView title = (TextView) view
                .findViewById(R.id.index_layout08_item_title);

        e_2.a().a(items.get(position).getImage(),
                icon, displayOptions, new IndexLayout08ImageLoadListener(this, icon));

        title.setText(items.get(position).getTitle());

        return view;
    }

    class ViewHolder {
        BesttoneImageView icon;
        TextView title;
    }
}
