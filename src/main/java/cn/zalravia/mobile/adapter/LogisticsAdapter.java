/*
 * List adapter for a shipment's tracking entries. Each row shows the entry's text and time beside
 * a truck icon. The entry at position 0 gets the lit icon and the first text color, and every
 * other entry gets the normal icon and the second color. A null list gives no rows and a null
 * getItem.
 */
package cn.zalravia.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.order.CheckLogisticsActivity;
import cn.zalravia.mobile.common.CheckLogisticsResponse.ExpressDetail;

import java.util.ArrayList;

public class LogisticsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept as the activity so getView can read text colors from its resources.
     */
    private CheckLogisticsActivity activity;
    private ArrayList<ExpressDetail> expressDetails;

    public LogisticsAdapter(CheckLogisticsActivity activity, ArrayList<ExpressDetail> expressDetails) {
        this.activity = activity;
        this.expressDetails = expressDetails;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return expressDetails != null ? expressDetails.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return expressDetails != null ? expressDetails.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogisticsViewHolder holder;
        View view = convertView;

        if (view == null) {
            view = this.inflater.inflate(R.layout.check_logistics_layout, null);
            holder = new LogisticsViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.logistics_icon_imageview);
            holder.text = (TextView) view.findViewById(R.id.logistics_text_textView);
            holder.time = (TextView) view.findViewById(R.id.logistics_time_textView);
            view.setTag(holder);
        } else {
            holder = (LogisticsViewHolder) view.getTag();
        }

        ExpressDetail expressDetail = (ExpressDetail) getItem(position);
        // getItem returns null only when the list is null. The row is then returned without
        // binding.
        if (expressDetail != null) {
            // The newest entry is highlighted
            if (position == 0) {
                holder.icon.setImageResource(R.drawable.car_logistics_light);
                holder.text.setTextColor(activity.getResources().getColor(R.color.logisces_text_color_1));
                holder.time.setTextColor(activity.getResources().getColor(R.color.logisces_text_color_1));
            } else {
                holder.icon.setImageResource(R.drawable.car_logistics_normal);
                holder.text.setTextColor(activity.getResources().getColor(R.color.logisces_text_color_2));
                holder.time.setTextColor(activity.getResources().getColor(R.color.logisces_text_color_2));
            }
            // Time comes from getFtime and the description from getContext of the entry.
            holder.time.setText(expressDetail.getFtime());
            holder.text.setText(expressDetail.getContext());
        }
        return view;
    }

    /**
     * Holds the row's views in the view tag, so recycled rows skip the findViewById lookups.
     */
    static class LogisticsViewHolder {
        ImageView icon;
        TextView text;
        TextView time;
    }
}
