/*
 * Shows a flat list of GoodsCategoryItem names, one text row each, reusing recycled rows through a
 * view holder kept in the row's tag. Items arrive through setItems, which also triggers a redraw;
 * until then the adapter reports zero rows.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsCategoryItem;

import java.util.List;

public class SubCategoryListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Null until setItems is called; getCount treats null as empty, and getCategoryItem expects a
     * position inside the list.
     */
    private List<GoodsCategoryItem> items;

    @Override
    public Object getItem(int position) {
        return getCategoryItem(position);
    }

    public SubCategoryListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public GoodsCategoryItem getCategoryItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryItemViewHolder holder;
        // A row is inflated only when none is offered for reuse; the holder caches the title view
        // so rebinding skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category3, null);
            holder = new CategoryItemViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.category_title);
            convertView.setTag(holder);
        } else {
            holder = (CategoryItemViewHolder) convertView.getTag();
        }
        GoodsCategoryItem categoryItem = getCategoryItem(position);
        holder.title.setText(categoryItem.getName());
        return convertView;
    }

    /**
     * The list reference is stored as given, not copied, so later changes to it appear on the next
     * redraw.
     */
    public void setItems(List<GoodsCategoryItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    private class CategoryItemViewHolder {
        private TextView title;
    }
}
