/*
 * Extends the order list adapter so each merchant-order group gets one extra trailing child row
 * that summarises the group: item count, pay price and, when it is non-zero, freight. Every other
 * child row is still built by the parent adapter, and updateOrders swaps the backing list and asks
 * the list to redraw.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.OrderListResponse.OrderInfo;

import java.util.ArrayList;

public class ActivityMerchantOrderAdapter extends OrderListAdapter{
	
	
	private Context activity3;
	
	public ActivityMerchantOrderAdapter(OrderListActivity activity, BaseOrderListFragment fragment,
			ArrayList<OrderInfo.MerchantOrder> orders) {
		super(activity, fragment, orders);
		activity3=activity;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		int count=super.getChildrenCount(groupPosition);
		// The extra slot is the summary row; if the parent reports two goods rows the count
		// becomes 3, and child position 2 is the summary.
		return count+1;
	}
	
	@Override
	public int getChildTypeCount() {
		// Declares two child view types to the list.
		return 2;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view;
		// Matches only the last position, which is the slot added by getChildrenCount; that row is
		// inflated fresh here rather than built from convertView.
		if (getChildrenCount(groupPosition)-1 == childPosition) {
			view=inflater.inflate(R.layout.gap_item_layout, null);
			OrderInfo.MerchantOrder order=(OrderInfo.MerchantOrder) getGroup(groupPosition);
			TextView num = (TextView) view.findViewById(R.id.textView1);
			TextView freight=(TextView) view.findViewById(R.id.textView2);
			TextView price=(TextView) view.findViewById(R.id.textView3);
			num.setText("共"+order.getTotalNum()+"件商品");
			price.setText("￥"+order.getPayPriceByYuan());
			// Freight is compared as the formatted yuan string, so the freight line is made
			// visible and filled only when it is not exactly "0.00".
			if(!order.getFreightByYuan().equals("0.00")){
				freight.setVisibility(View.VISIBLE);
				freight.setText("运费：￥"+order.getFreightByYuan());
			}
		}else{
			view=super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}
		
		return view;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return super.getChildType(groupPosition, childPosition);
	}

	@Override
	public int getGroupType(int groupPosition) {
		return super.getGroupType(groupPosition);
	}
	
	public void updateOrders(ArrayList<OrderInfo.MerchantOrder> orders) {
		// Replaces the list reference the parent reads from, then notifies so group and child
		// counts are recomputed.
		this.orders = orders;
		super.notifyDataSetChanged();
	}

}
