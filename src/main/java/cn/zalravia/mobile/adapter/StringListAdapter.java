/*
 * Shows a list of strings as single-line rows, one TextView per row. items stays null until
 * setItems is called, which gives an empty list. setItems keeps the given list by reference and
 * notifies the view to redraw.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    @Override
    public Object getItem(int position) {
        // Returns the row's string, the same value getItemText gives.
        return this.getItemText(position);
    }

    public StringListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public String getItemText(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        TextView textView;

        // A row's TextView is styled only when first made: full width, left-aligned and vertically
        // centred, black 16sp text cut with an end ellipsis, and 20px side and 40px vertical
        // padding. Recycled rows keep that styling and only get new text.
        if (convertView == null) {
            textView = new TextView(context);
            AbsListView.LayoutParams p = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);

            textView.setLayoutParams(p);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(16);
            textView.setPadding(20, 40, 20, 40);
        } else {
            textView = (TextView)convertView;
        }

        textView.setText(this.getItemText(position));

        return textView;
    }

    public void setItems(List<String> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

}
