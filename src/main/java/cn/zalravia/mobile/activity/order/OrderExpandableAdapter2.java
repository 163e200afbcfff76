/*
 * Adapts a list of OrderInfo objects to a two-level expandable list. Each order is a group row
 * showing its id and a status label, and its single child is a nested expandable list of that
 * order's merchant orders. createChildListView builds that child fresh on every call. It wraps an
 * OrderListAdapter in a FreeExpandableListView, adds a footer with totals and action buttons, and
 * expands every nested group. Footer buttons carry their OrderInfo as a view tag and report clicks
 * through listener classes that hold this adapter. updateOrders swaps in a new list and notifies
 * the view.
 */
package cn.zalravia.mobile.activity.order;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.OrderListResponse.OrderInfo;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.FreeExpandableListView;

import java.util.ArrayList;

/**
 * 订单列表adapter
 * 
 */
public class OrderExpandableAdapter2 extends BaseExpandableListAdapter {

	Handler handler = new ResultHandler(this);
	private LayoutInflater inflater;
	BaseActivity activity;
	private ArrayList<OrderInfo> orderInfos;
	private BaseOrderListFragment fragment;

	public OrderExpandableAdapter2(BaseActivity activity,
			BaseOrderListFragment fragment, ArrayList<OrderInfo> orderInfos) {
		this.activity = activity;
		this.orderInfos = orderInfos;
		this.fragment = fragment;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Stores the caller's list reference without copying it, so later changes to that list show on
	 * the next redraw; null makes getGroupCount return 0.
	 */
	public void updateOrders(ArrayList<OrderInfo> orders) {
		orderInfos = orders;
		super.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return orderInfos != null ? orderInfos.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each order has exactly one child row, the nested merchant-order list, however many
		// merchant orders it holds.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return orderInfos.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Since each group has one child, childPosition is 0 and this returns the order's first
		// merchant order.
		return orderInfos.get(groupPosition).getMerchantOrders()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every id is 0 and hasStableIds is false, so rows are not tracked by id across data
		// changes.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		OrderGroupHolder holder;
		// Group rows are recycled: a view and holder are created only when no convertView is
		// passed, otherwise the holder stored in its tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.order_list_parent_item_layout, null);
			// Fixes the group row height to the expandableListView_height_1 dimension and
			// stretches it to the parent's width.
			convertView
					.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							activity.getResources().getDimensionPixelSize(
									R.dimen.expandableListView_height_1)));
			holder = new OrderGroupHolder();
			holder.orderIdView = (TextView) convertView
					.findViewById(R.id.main_orderId_textView);
			holder.tipsView = (TextView) convertView
					.findViewById(R.id.deliver_goods_tips_textview);
			convertView.setTag(holder);
		} else {
			holder = (OrderGroupHolder) convertView.getTag();
		}
		OrderInfo orderInfo = orderInfos.get(groupPosition);
		holder.orderIdView.setText(String.valueOf(orderInfo.getId()));
		// Maps status 100 to 待付款, 102 to 已付款, 101 to 交易关闭 and 104 to 交易完成, and hides the label for
		// any other value. Visibility is set in every branch because a recycled row may still
		// carry the previous order's state.
		int status = orderInfo.getStatus();
		if (status == 101) {// 取消订单
			holder.tipsView.setVisibility(View.VISIBLE);
			holder.tipsView.setText("交易关闭");
		} else if (status == 104) {// 已完成
			holder.tipsView.setVisibility(View.VISIBLE);
			holder.tipsView.setText("交易完成");
		} else if (status == 102) {// 已付款
			holder.tipsView.setVisibility(View.VISIBLE);
			holder.tipsView.setText("已付款");
		} else if (status == 100) {// 等待付款
			holder.tipsView.setVisibility(View.VISIBLE);
			holder.tipsView.setText("待付款");
		} else {
			holder.tipsView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored and a new nested list is built on each call, so child rows are
		// never recycled.
		return createChildListView(orderInfos.get(groupPosition)
				.getMerchantOrders(), groupPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class OrderGroupHolder {
		TextView orderIdView;
		TextView tipsView;
	}

	/**
	 * Builds one order's nested list. OrderListAdapter supplies its groups from merchantOrders,
	 * ShopClickListener receives group clicks, both indicators are removed, and every group is
	 * expanded up front using the merchant-order count.
	 */
	private ExpandableListView createChildListView(
			ArrayList<OrderInfo.MerchantOrder> merchantOrders, int groupPosition) {
		FreeExpandableListView listView = new FreeExpandableListView(activity);
		listView.setSelector(R.drawable.list_item_selector);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(params);
		listView
				.setBackgroundColor(activity.getResources().getColor(R.color.white));
		listView.setDivider(activity.getResources().getDrawable(
				R.drawable.shopping_cart_short_line));
		listView.setChildDivider(activity.getResources().getDrawable(
				R.drawable.shopping_cart_short_line));
		View footerView = createFooterView(groupPosition);
		// The footer is added before setAdapter, because older Android versions accept footers
		// only before an adapter is set.
		listView.addFooterView(footerView);
		OrderListAdapter adapter = new OrderListAdapter(activity, fragment,
				merchantOrders);
		listView.setAdapter(adapter);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnGroupClickListener(new ShopClickListener(this));
		listView.setChildIndicator(null);
		listView.setGroupIndicator(null);
		AppUtils.expandAllGroups(merchantOrders.size(), listView);
		return listView;
	}

	/**
	 * Builds the footer shown under an order's merchant orders. It holds the item count, the pay
	 * price in yuan, the action buttons and, when present, the freight.
	 */
	private View createFooterView(int groupPosition) {
		OrderInfo orderInfo = orderInfos.get(groupPosition);
		View view = inflater.inflate(R.layout.order_list_child_item_footer_layout, null);
		view.setVisibility(View.VISIBLE);
		TextView totalGoodsNum = (TextView) view.findViewById(R.id.textView1);
		TextView totalPrice = (TextView) view.findViewById(R.id.textView3);
		TextView totalFreight = (TextView) view.findViewById(R.id.textView2);
		totalGoodsNum.setText("共" + orderInfo.getTotalGoodsNum() + "件商品");
		totalPrice.setText("￥" + orderInfo.getPayPriceByYuan());
		// Only a freight string other than "0.00" makes the freight line visible; for example
		// "8.00" shows 运费：￥8.00. For "0.00" the line is left as inflated.
		if (!orderInfo.getFreightByYuan().equals("0.00")) {
			totalFreight.setVisibility(View.VISIBLE);
			totalFreight.setText("运费：￥" + orderInfo.getFreightByYuan());
		}
		// Each button gets the OrderInfo as its tag so its listener knows which order was tapped;
		// the more-popup button is wired up but hidden.
		View morePopup = view.findViewById(R.id.imageView1);
		morePopup.setTag(orderInfo);
		morePopup.setVisibility(View.GONE);
		Button confirmView = (Button) view.findViewById(R.id.imageView);
		confirmView.setTag(orderInfo);
		Button payView = (Button) view.findViewById(R.id.imageView2);
		payView.setTag(orderInfo);
		// The QR-code pay button appears only for tariff type 3.
		if (orderInfo.getTariffType() == 3) {
			payView.setVisibility(View.VISIBLE);
		} else {
			payView.setVisibility(View.GONE);
		}
		morePopup.setOnClickListener(new PopupClickListener(this));
		// confirmView gets the PayClickListener and payView the QrCodeClickListener.
		confirmView.setOnClickListener(new PayClickListener(this));
		payView.setOnClickListener(new QrCodeClickListener(this));
		View doOrderLayout = view.findViewById(R.id.do_order_layout);
		if (orderInfo.getStatus() == 100) {// 待付款的订单会显示操作按钮
			doOrderLayout.setVisibility(View.VISIBLE);
			view.findViewById(R.id.line_1).setVisibility(View.VISIBLE);
		} else {
			doOrderLayout.setVisibility(View.GONE);
			view.findViewById(R.id.line_1).setVisibility(View.GONE);
		}
		return view;
	}

}
