/*
 * List adapter that shows free gift goods, each row a single text line of a gift prefix and the
 * goods name. A null list yields a count of 0 and a null getItem. Row views are reused through a
 * holder kept in the view tag.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.FreeGoods;

import java.util.List;

public class FreeGoodsAdapter extends BaseAdapter {
    private List<FreeGoods> goods;
    private LayoutInflater inflater;

    public FreeGoodsAdapter(Context context, List<FreeGoods> goods) {
        inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods == null ? null : goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FreeGoodsViewHolder holder;
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.item_commit_free_goods_list_layout, null);
            holder = new FreeGoodsViewHolder();
            holder.detailView = (TextView) view.findViewById(R.id.detail);
            view.setTag(holder);
        } else {
            holder = (FreeGoodsViewHolder) view.getTag();
        }

        // Reads goods without a null check. Rows are requested only below getCount, which is 0 for
        // a null list.
        holder.detailView.setText("【赠品】" + goods.get(position).getGoodsName());
        return view;
    }

    /**
     * Caches the row's only text view so a recycled row skips findViewById.
     */
    class FreeGoodsViewHolder {
        TextView detailView;
    }
}
