/*
 * Builds a fixed row of five order-status shortcuts, each with an icon, a label and an optional
 * count badge. The icon and label arrays are parallel and indexed by position, and getCount takes
 * its size from the icon array. getView picks one of five counts from the optional response by
 * position and shows it as a badge. It hides the badge when that count is zero or when no response
 * was given.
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
import cn.zalravia.mobile.common.NotDoOrderCountResponse;

/***
 * 订单状态适配类
 * @File: OrderStatusAdapter.java
 * @Package cn.zalravia.mobile.adapter
 */
public class OrderStatusAdapter extends BaseAdapter {
	private Context context;
	private NotDoOrderCountResponse countResponse;

	public OrderStatusAdapter(Context context, NotDoOrderCountResponse countResponse) {
		this.context = context;
		this.countResponse = countResponse;
	}

	/**
	 * Order matters: index i here must match labels[i] and the count getter chosen for position i
	 * in getView. Both arrays must stay the same length, since only iconIds decides the count.
	 */
	public static final int[] iconIds = new int[] { R.drawable.no_payment_icon, R.drawable.non_delivery_icon,
	        R.drawable.not_receiving_icon, R.drawable.no_evaluation_icon, R.drawable.no_refund_icon };

	public static final String[] labels = new String[] { "待付款", "待发货", "待收货", "待评价", "退货/退款" };

	@Override
	public int getCount() {
		return iconIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, because the items are fixed slots rather than data
		// objects.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderStatusViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_buttom_layout, null);
			holder = new OrderStatusViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.imgbottomicon);
			holder.labelView = (TextView) convertView.findViewById(R.id.tvbottomnum);
			holder.countView = (TextView) convertView.findViewById(R.id.not_do_order_count_textview);
			convertView.setTag(holder);
		} else {
			holder = (OrderStatusViewHolder) convertView.getTag();
		}

		holder.iconView.setImageResource(iconIds[position]);
		// The label colour is reset on every bind, so a recycled view shows black text.
		holder.labelView.setTextColor(context.getResources().getColor(android.R.color.black));
		holder.labelView.setText(labels[position]);
		// Without a response every badge is hidden. With one, a zero count hides the badge and any
		// other value is shown; for example, 3 orders awaiting payment show "3" on the first slot.
		if (countResponse != null) {
			if (position == 0) {
				if (countResponse.getWaitPayOrderStatistics() == 0) {
					holder.countView.setVisibility(View.GONE);
				} else {
					holder.countView.setText(formatCount(countResponse.getWaitPayOrderStatistics()));
					holder.countView.setVisibility(View.VISIBLE);
				}
			} else if (position == 1) {
				if (countResponse.getWaitDeliverOrderStatistics() == 0) {
					holder.countView.setVisibility(View.GONE);
				} else {
					holder.countView.setText(formatCount(countResponse.getWaitDeliverOrderStatistics()));
					holder.countView.setVisibility(View.VISIBLE);
				}
			} else if (position == 2) {
				if (countResponse.getWaitReceiveOrderStatistics() == 0) {
					holder.countView.setVisibility(View.GONE);
				} else {
					holder.countView.setText(formatCount(countResponse.getWaitReceiveOrderStatistics()));
					holder.countView.setVisibility(View.VISIBLE);
				}
			} else if (position == 3) {
				if (countResponse.getWaitAppraiseOrderStatistics() == 0) {
					holder.countView.setVisibility(View.GONE);
				} else {
					holder.countView.setText(formatCount(countResponse.getWaitAppraiseOrderStatistics()));
					holder.countView.setVisibility(View.VISIBLE);
				}
			} else if (position == 4) {
				if (countResponse.getRefundOrderStatistics() == 0) {
					holder.countView.setVisibility(View.GONE);
				} else {
					holder.countView.setText(formatCount(countResponse.getRefundOrderStatistics()));
					holder.countView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			holder.countView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private String formatCount(int count) {
		// Caps the badge text: 42 shows as "42", while 100 or more shows as "99+".
		return count > 99 ? "99+" : String.valueOf(count);
	}

	class OrderStatusViewHolder {
		ImageView iconView;
		TextView labelView;
		TextView countView;
	}
}
