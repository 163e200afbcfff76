/*
 * List adapter that shows agent addresses, one row each with a checkbox and a detail text of
 * address, telephone and mobile. Callers fill the addresses list through clear and addAll, which
 * do not call notifyDataSetChanged, so the caller refreshes the list afterwards. Selection lives
 * on each AgentAddress rather than on the views. AddressCheckClickListener reads the
 * package-private addresses and itemCheckListener fields and clears every other selection when a
 * box is clicked.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.FindAgentAddressResponse.AgentAddress;

import java.util.ArrayList;
import java.util.List;

public class AgentAddressAdapter extends BaseAdapter {

    /**
     * Receives each check change, with its row position, from AddressCheckClickListener after the
     * selection flags are updated.
     */
    OnItemCheckListener itemCheckListener;
    List<AgentAddress> addresses = new ArrayList<AgentAddress>();
    private LayoutInflater inflater;

    public AgentAddressAdapter(Context context, OnItemCheckListener listener) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.itemCheckListener = listener;
    }

    public void clear() {
        this.addresses.clear();
    }

    public void addAll(List<AgentAddress> lists) {
        this.addresses.addAll(lists);
    }

    @Override
    public int getCount() {
        return this.addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AddressViewHolder viewHolder;
        if (view == null) {
            viewHolder = new AddressViewHolder();
            view = this.inflater.inflate(R.layout.item_collect_address_adapter_layout, null);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.collect_address_checkbox);
            viewHolder.shopName = (TextView) view.findViewById(R.id.collect_shop_name);
            viewHolder.shopDetail = (TextView) view.findViewById(R.id.collect_shop_detail);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) view.getTag();
        }
        // Checked state is taken from the model on every bind, so a recycled row never keeps the
        // check of the address it showed before.
        if (this.addresses.get(position).isSelected()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // A new listener is made on every bind to capture the current position, because a recycled
        // checkbox may now belong to a different row.
        viewHolder.checkBox.setOnClickListener(new AddressCheckClickListener(this, position));
        // Only the telephone passes through nullToEmpty, so a missing telephone shows as an empty
        // value instead of the text null. Address and mobile are appended as they are.
        viewHolder.shopDetail.setText("地址: " + this.addresses.get(position).getAddress() + "\n"
                + "电话: " + nullToEmpty(this.addresses.get(position).getTelephone()) + "\n"
                + "手机: " + this.addresses.get(position).getMobile());
        return view;
    }

    private String nullToEmpty(String telephone) {
        if (telephone == null) {
            return "";
        } else {
            return telephone;
        }
    }

    class AddressViewHolder {
        private CheckBox checkBox;
        private TextView shopName;
        private TextView shopDetail;
    }

    public interface OnItemCheckListener {
        void onItemChecked(boolean isChecked, int position);
    }
}
