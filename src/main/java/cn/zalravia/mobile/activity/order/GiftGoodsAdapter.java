/*
 * Backs a list of gift goods with one row per item, showing the quantity prefixed with x and the
 * name behind a gift label. Rows are recycled through a view holder: a newly inflated row caches
 * its two TextViews in its tag, and a reused row reads them back.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GiftGoods;

import java.util.ArrayList;

public class GiftGoodsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GiftGoods> goods;

    public GiftGoodsAdapter(Context context, ArrayList<GiftGoods> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getCount keeps position inside the list, so null comes back only when the list itself is
        // null.
        return goods != null ? goods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gift_goods_item_layout, null);
            holder = new GoodsViewHolder();
            holder.countView = (TextView) convertView.findViewById(R.id.gift_goods_count_textView);
            holder.nameView = (TextView) convertView.findViewById(R.id.gift_goods_name_textView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        GiftGoods gift = (GiftGoods) getItem(position);
        // Given getCount, gift is null only for a null entry in the list; such a row keeps
        // whatever text its reused view already had.
        if (gift != null) {
            // For example, a gift with num 2 shows x2.
            holder.countView.setText("x" + gift.getNum());
            holder.nameView.setText("【赠品】" + gift.getGoodsName());
        }
        return convertView;
    }

    class GoodsViewHolder {
        TextView nameView;
        TextView countView;
    }
}
