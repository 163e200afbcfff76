/*
 * Binds a list of service orders to rows of the order list. It uses the view-holder pattern, so a
 * recycled row keeps its looked-up child views in its tag. Each row shows the product name, a
 * URL-decoded description or placeholder, the order id and a status label. The divider is hidden
 * on the last row. The list passed in is stored as the same reference, so callers change rows by
 * changing that list and notifying the adapter.
 */
package cn.zalravia.mobile.activity.o2o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.O2OOrder;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 生活服务订单列表适配器
 */
public class OrderListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<O2OOrder> orderList;

	public OrderListAdapter(Context context, ArrayList<O2OOrder> orderList) {
		this.context = context;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so an attached empty view is shown instead.
		return orderList != null ? orderList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orderList != null ? orderList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row id is 0, so ids cannot tell orders apart; OrderItemClickListener resolves a
		// tapped order by position through getItem instead.
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Inflation and findViewById run only for a new row; recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.o2o_service_order_list_item_layout, null);

			viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_img_imageView);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.goods_title_textView);
			viewHolder.specView = (TextView) convertView.findViewById(R.id.goods_specifications_textView);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.goods_count_textview);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.goods_price_textview);
			viewHolder.orderIdView = (TextView) convertView.findViewById(R.id.o2o_service_orderid_textview);
			viewHolder.stateView = (TextView) convertView.findViewById(R.id.o2o_service_order_state_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final O2OOrder order = orderList.get(position);
		if (order != null) {
			viewHolder.goodsImage.setVisibility(View.GONE);
			viewHolder.titleView.setText(order.getProductName());
			// The description is percent-decoded with the platform default charset by the
			// one-argument URLDecoder call, so "%20" or "+" become spaces. This happens before the
			// null, empty and "null" test.
			String orderDesc = order.getOrderDesc() != null ? URLDecoder.decode(order.getOrderDesc()) : null;
			if (orderDesc != null && !orderDesc.equals("") && !orderDesc.equals("null")) {
				viewHolder.specView.setText(orderDesc);
			} else {
				viewHolder.specView.setText("客户暂无问题描述");
			}

			viewHolder.orderIdView.setText("订单号：" + order.getOrderId());
			
			// Only "0", "1", "3" and "4" set a status label.
			String status = order.getStatus();
			if ("1".equals(status)) {
				viewHolder.stateView.setText("处理中");
			} else if ("3".equals(status)) {
				viewHolder.stateView.setText("未成交");
			} else if ("4".equals(status)) {
				viewHolder.stateView.setText("已成交");
			} else if ("0".equals(status)) {
				viewHolder.stateView.setText("未处理");
			}
			
			//如果是最后一条数据，则隐藏分隔项
			if(position == getCount() - 1){
				// Visibility is set in both branches because rows are recycled. A view that was
				// once the last row would otherwise keep its divider hidden at another position.
				convertView.findViewById(R.id.divider_gap_layout).setVisibility(View.GONE);
			}else{
				convertView.findViewById(R.id.divider_gap_layout).setVisibility(View.VISIBLE);
			}

		}

		return convertView;
	}

	/**
	 * Holds the child views of one inflated row, created once and attached with setTag so getView
	 * can skip lookups.
	 */
	class ViewHolder {
		ImageView goodsImage; // 商品图片
		TextView titleView;
		TextView specView;
		TextView countView;
		TextView priceView;
		TextView orderIdView;
		TextView stateView;

	}

}
