/*
 * Adapter that shows a list of SubService entries as rows with a name and a description, reusing
 * row views through a view holder.
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.SubService;

import java.util.List;

public class ServiceListAdapter extends BaseAdapter {
    private List<SubService> items;
    private Context context;

    public ServiceListAdapter(Context context, List<SubService> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        // items must not be null; the list is held by reference, so changes to it show after
        // notifyDataSetChanged.
        return items.size();
    }


    public Object getItem(int position) {
        return items.get(position);
    }


    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        SubServiceViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row gets its holder back
        // from the tag, so findViewById runs only for new rows.
        if(convertView==null){
            holder = new SubServiceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.o2oservice_commit_list_item_layout,null);
            holder.nameText = (TextView) convertView.findViewById(R.id.o2o_commit_list_name);
            holder.descText = (TextView) convertView.findViewById(R.id.o2o_commit_list_desc);
            convertView.setTag(holder);
        }else{
            holder = (SubServiceViewHolder)convertView.getTag();
        }
        holder.nameText.setText(items.get(position).getServiceName());
        holder.descText.setText(items.get(position).getServiceDesc());
        return convertView;
    }


    class SubServiceViewHolder {
        TextView nameText;
        TextView descText;


    }
}
