/*
 * Adapter for a list of SubService rows with an optional thumbnail, a name and a description. Each
 * row keeps a holder in its view tag, and a thumbnail, when present, is loaded through the shared
 * ImageLoader with AppUtils.bigImageOptions.
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.SubService;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceListAdapter2 extends BaseAdapter {
    private List<SubService> items;
    private Context context;
    private String category;
    private View.OnClickListener itemClickListener;
    public ServiceListAdapter2(List<SubService> items, Context context, String category) {
        this.items = items;
        this.context = context;
        this.category = category;
    }

    public int getCount() {
        return items.size();
    }


    public Object getItem(int position) {
        return items.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder holder;
        if(convertView==null){
            holder = new ServiceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.subservice_list_item_layout,null);
            holder.icon = (ImageView) convertView.findViewById(R.id.service_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.subservice_name);
            holder.descText = (TextView) convertView.findViewById(R.id.subservice_desc);
            holder.bookButton = (Button) convertView.findViewById(R.id.subservice_booking);
            // The booking button is hidden once when the row is created and is never shown again
            // in this adapter, so recycled rows keep it hidden.
            holder.bookButton.setVisibility(View.GONE);
            convertView.setTag(holder);
        }else{
            holder = (ServiceViewHolder) convertView.getTag();
        }
        // A thumbnail counts only if it has non-space text, so "  " hides the icon just as null
        // does.
        if(items.get(position).getThumbnail()!=null&&items.get(position).getThumbnail().trim().length()>0){
            // Visibility is set on both branches because a recycled row keeps the state of the row
            // it showed before; without this, a row with no thumbnail could show an old image.
            holder.icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(items.get(position).getThumbnail(),holder.icon, AppUtils.bigImageOptions);
        }else{
            holder.icon.setVisibility(View.GONE);
        }
        
        holder.nameText.setText(items.get(position).getServiceName());
        holder.descText.setText(items.get(position).getServiceDesc());
        return convertView;
    }


    class ServiceViewHolder {
        ImageView icon;
        TextView nameText;
        TextView descText;
        Button bookButton;


    }
}
