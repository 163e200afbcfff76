/*
 * Lists pickup addresses for order confirmation as radio-style rows. The list arrives later
 * through setAddresses, and until then the adapter reports no rows. Each bind draws the selected
 * or unselected radio image from the entry's own flag. For a selected entry, it also reports that
 * entry to the callback supplied at construction.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.order.CommitOrderSelfActivity;
import cn.zalravia.mobile.common.CommitSelfFindPriceResponse;

import java.util.List;

/***
 * 提交确认订单时自提地址
 * @File: SelfAddressAdapter.java
 * @Package cn.zalravia.mobile.adapter
 */
public class SelfAddressAdapter extends BaseAdapter {

	private Context context;
	private List<CommitSelfFindPriceResponse.SelfAdress> addresses;
	private CommitOrderSelfActivity.AddressSelectedCallback selectListener;

	public SelfAddressAdapter(Context context, CommitOrderSelfActivity.AddressSelectedCallback listener) {
		this.context = context;
		this.selectListener = listener;
	}

	public void setAddresses(List<CommitSelfFindPriceResponse.SelfAdress> addresses) {
		// Only swaps the reference; the caller must call notifyDataSetChanged for the list to
		// redraw.
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		// Requires a list to have been set, unlike getCount, which treats a missing list as empty.
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelfAddressViewHolder holder;
		if (convertView == null) {
			holder = new SelfAddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_commit_self_address_selector_layout, null);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.commit_self_address_item_img);
			holder.addressText = (TextView) convertView.findViewById(R.id.commit_self_address_item_content);
			convertView.setTag(holder);
		} else {
			holder = (SelfAddressViewHolder) convertView.getTag();
		}

		if (addresses.get(position).isSelected()) {
			holder.checkIcon.setBackgroundResource(R.drawable.radiobutton_selected);
			// The callback fires from inside getView, so it runs each time a selected row is drawn
			// or redrawn. The same address may therefore be reported many times.
			this.selectListener.onAddressSelected(addresses.get(position));
		} else {
			holder.checkIcon.setBackgroundResource(R.drawable.radiobutton_noselected);
		}
		holder.addressText.setText(addresses.get(position).getAddress());
		return convertView;
	}

	class SelfAddressViewHolder {
		ImageView checkIcon;
		TextView addressText;
	}
}
