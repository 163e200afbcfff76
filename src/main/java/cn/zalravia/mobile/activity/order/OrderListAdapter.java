/*
 * Binds merchant orders to a two-level expandable list. Each group row shows one merchant order's
 * shop and id, and each child row shows one of its goods orders with image, price, count, refund
 * label and action buttons. Rows read straight from the shared orders list by position. Action
 * views share one click listener and carry their data in view tags set on every bind. Subclass
 * checks add behavior: MerchantOrderExpandableAdapter adds contact controls, return and refund
 * buttons and gift lists. Confirming receipt ends in confirmReceipt, which posts the request.
 */
package cn.zalravia.mobile.activity.order;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.GiftGoods;
import cn.zalravia.mobile.common.OrderListResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderListAdapter extends BaseExpandableListAdapter {
	BaseOrderListFragment fragment;
	protected BaseActivity activity;
	/**
	 * The constructor replaces this empty list with the caller's list by reference, so both sides
	 * see the same orders.
	 */
	protected ArrayList<OrderListResponse.OrderInfo.MerchantOrder> orders = new ArrayList<OrderListResponse.OrderInfo.MerchantOrder>();
	protected LayoutInflater inflater;
	/**
	 * Caches in memory and on disk, decodes as RGB_565, and shows the same default picture for an
	 * empty URL, while loading and on failure.
	 */
	private DisplayImageOptions imageOptions;

	/**
	 * Shared by the chat, phone and child action views; each of those views carries the object it
	 * acts on in its tag.
	 */
	private View.OnClickListener clickListener = new OrderButtonClickListener(
			this);

	public OrderListAdapter(BaseActivity activity, BaseOrderListFragment fragment,
			ArrayList<OrderListResponse.OrderInfo.MerchantOrder> orders) {
		super();
		this.activity = activity;
		this.orders = orders;
		this.fragment = fragment;
		inflater = LayoutInflater.from(this.activity);

		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.default_img_big)
				.showImageOnLoading(R.drawable.default_img_big).showImageOnFail(R.drawable.default_img_big)
				.build();
	}

	@Override
	public int getGroupCount() {
		// A null list counts as zero groups.
		return orders != null ? orders.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group reports no children; a non-null group must have a non-null goods list or
		// this call fails.
		return orders.get(groupPosition) != null ? orders.get(groupPosition)
				.getGoodsOrders().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return orders.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return orders.get(groupPosition).getGoodsOrders().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		// Every group and child reports id 0, matching hasStableIds returning false so the list
		// does not rely on ids.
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
		GroupViewHolder holder = null;
		// Inflates a new row only when nothing is recycled; listeners are attached once here
		// because they do not depend on the row, and row data reaches them through tags set below
		// on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_list_child_item_layout, null);
			holder = new GroupViewHolder();
			holder.shopOrderIdView = (TextView) convertView
					.findViewById(R.id.shop_order_id_textView);
			holder.shopNameView = (TextView) convertView
					.findViewById(R.id.shop_shop_name_textView);
			holder.shopLayout = convertView
					.findViewById(R.id.order_details_shop_layout);
			holder.shopLayout.setOnClickListener(new ShopNameClickListener(this));
			holder.contactLayout = convertView.findViewById(R.id.contact_layout);
			holder.chatLayout = convertView
					.findViewById(R.id.contact_customer_by_chat_layout);
			holder.chatLayout.setOnClickListener(clickListener);
			holder.phoneLayout = convertView
					.findViewById(R.id.contact_customer_by_phone_layout);
			holder.phoneLayout.setOnClickListener(clickListener);
			holder.phoneIcon = (ImageView) convertView
					.findViewById(R.id.call_phone_logo_imageView);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.call_phone_text_textView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		OrderListResponse.OrderInfo.MerchantOrder merchantOrder = (OrderListResponse.OrderInfo.MerchantOrder) getGroup(groupPosition);

		String shopName = merchantOrder.getShopName();
		holder.shopNameView.setText(shopName);
		// For a merchant order id of 58 this shows "（商家订单号：58）".
		holder.shopOrderIdView.setText("（商家订单号：" + merchantOrder.getId() + "）");
		// ShopNameClickListener reads this tag to know which shop to open.
		holder.shopLayout.setTag(merchantOrder);

		// Only MerchantOrderExpandableAdapter shows the contact controls; the phone view's tag
		// holds the raw telephone string, and TextUtils.isEmpty treats null and "" alike, so both
		// disable the phone icon and text.
		if (this instanceof MerchantOrderExpandableAdapter) {
			String contactTelephone = merchantOrder.getContactTelephone();
			holder.chatLayout.setTag(merchantOrder);

			if (TextUtils.isEmpty(contactTelephone)) {
				holder.phoneIcon.setEnabled(false);
				holder.phoneText.setEnabled(false);
			} else {
				holder.phoneIcon.setEnabled(true);
				holder.phoneText.setEnabled(true);
			}
			holder.phoneLayout.setTag(contactTelephone);

			// Contact controls and the divider are only ever made visible here, never hidden again
			// in this method.
			holder.contactLayout.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.line_shop_imageView)
					.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		// A recycled view without a holder tag is treated like no view, so the row is inflated
		// fresh.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(
					R.layout.order_list_child_child_item_layout, null);
			holder = new ChildViewHolder();
			holder.goodsImage = (ImageView) convertView
					.findViewById(R.id.goods_img_imageView);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.goods_title_textView);
			holder.specView = (TextView) convertView
					.findViewById(R.id.goods_specifications_textView);
			holder.countView = (TextView) convertView
					.findViewById(R.id.goods_count_textview);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.goods_price_textview);
			holder.returnGoodsButton = convertView
					.findViewById(R.id.return_goods_imageview);
			holder.refundStateView = (TextView) convertView.findViewById(R.id.goods_refund_state_textView);
			holder.returnGoodsButton.setOnClickListener(clickListener);
			holder.logisticsButton = convertView
					.findViewById(R.id.query_logistics_imageview);
			holder.logisticsButton.setOnClickListener(clickListener);
			holder.evaluationButton = convertView
					.findViewById(R.id.evaluation_imageview);
			holder.evaluationButton.setOnClickListener(clickListener);
			holder.confirmButton = convertView
					.findViewById(R.id.confirm_receipt_imageview);
			holder.confirmButton.setOnClickListener(clickListener);
			holder.refundButton = convertView
					.findViewById(R.id.refund_imageview);
			holder.refundButton.setOnClickListener(clickListener);
			holder.detailButton = convertView.findViewById(R.id.see_detail_imageview);
			holder.detailButton.setOnClickListener(clickListener);

			holder.deliverTipsView = (TextView)convertView.findViewById(R.id.deliver_goods_tips_textview);
			holder.buttonLayout = convertView.findViewById(R.id.do_order_layout);
			holder.itemLayout = convertView.findViewById(R.id.details_item_layout);
			// Each inflated row gets its own item listener; the goods order it opens comes from
			// the item layout's tag set on bind.
			holder.itemLayout.setOnClickListener(new GoodsItemClickListener(this));
			holder.giftListView = (ListView)convertView.findViewById(R.id.gift_goods_listView);

			convertView.setTag(holder);

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder goodsOrder =
				(OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder) getChild(groupPosition, childPosition);
		// With a null goods order the row is returned without rebinding, keeping whatever a
		// recycled view last showed.
		if (goodsOrder != null) {
			// For an image path "a/b.jpg" the request URL is IMAGE_BASE_URL + "a/b.jpg_150x150".
			String imageUrl = AppConfig.IMAGE_BASE_URL + goodsOrder.getImgPath() + "_150x150";
			ImageLoader.getInstance().displayImage(imageUrl, holder.goodsImage, imageOptions);

			holder.titleView.setText(goodsOrder.getGoodsName());
			holder.specView.setText(goodsOrder.getGoodsSpecShow());
			holder.priceView.setText("￥" + goodsOrder.getUnitPriceByYuan());
			// A goods count of 3 shows as "x3".
			holder.countView.setText("x" + String.valueOf(goodsOrder.getGoodsCount()));
			holder.itemLayout.setTag(goodsOrder);

			// Refund codes 100–102 and 200–205 each show their own fixed label; any other code
			// hides the label.
			if (goodsOrder.getRefundStatus() == 100) {
				holder.refundStateView.setText("退款申请中");
				holder.refundStateView.setVisibility(View.VISIBLE);
			} else if (goodsOrder.getRefundStatus() == 101) {
				holder.refundStateView.setText("退款完成");
				holder.refundStateView.setVisibility(View.VISIBLE);
			} else if (goodsOrder.getRefundStatus() == 102) {
				holder.refundStateView.setText("拒绝退款");
				holder.refundStateView.setVisibility(View.VISIBLE);
			} else if (goodsOrder.getRefundStatus() == 200) {
				holder.refundStateView.setText("退货申请中");
				holder.refundStateView.setVisibility(View.VISIBLE);
			} else if (goodsOrder.getRefundStatus() == 201) {
				holder.refundStateView.setText("同意退货");
				holder.refundStateView.setVisibility(View.VISIBLE);
			} else if (goodsOrder.getRefundStatus() == 202) {
				holder.refundStateView.setText("等待商家确认收货");
				holder.refundStateView.setVisibility(View.VISIBLE);
			} else if (goodsOrder.getRefundStatus() == 203) {
				holder.refundStateView.setText("退货完成");
				holder.refundStateView.setVisibility(View.VISIBLE);
			} else if (goodsOrder.getRefundStatus() == 204) {
				holder.refundStateView.setText("拒绝退货");
				holder.refundStateView.setVisibility(View.VISIBLE);
			} else if(goodsOrder.getRefundStatus() == 205) {
				holder.refundStateView.setText("用户取消退货");
				holder.refundStateView.setVisibility(View.VISIBLE);
			} else {
				holder.refundStateView.setVisibility(View.GONE);
			}

			// Recycled rows may still show buttons from an earlier goods order, so every action
			// view and the button bar are hidden before the flags below turn the needed ones back
			// on.
			hideActionButtons(holder);

			//确认收货
			if (goodsOrder.getComfirmButton() == 100) {
				// The button bar becomes visible whenever any single action is shown. The confirm
				// tag also keeps the group position so the confirm flow knows which merchant order
				// the goods order came from.
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.confirmButton.setVisibility(View.VISIBLE);
				holder.confirmButton.setTag(new PendingConfirmation(goodsOrder, groupPosition));
			}

			//查看物流
			if (goodsOrder.getExpressButton() == 100) {
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.logisticsButton.setVisibility(View.VISIBLE);
				holder.logisticsButton.setTag(goodsOrder);
			}

			//退货按钮
			if (this instanceof MerchantOrderExpandableAdapter) {
				// A flag value of 100 means show the button; any other value leaves it hidden
				// after the reset above.
				if (goodsOrder.getRefundGoodsButton() == 100) {
					holder.buttonLayout.setVisibility(View.VISIBLE);
					holder.returnGoodsButton.setVisibility(View.VISIBLE);
					holder.returnGoodsButton.setTag(goodsOrder);
				}

				//退款按钮
				if (goodsOrder.getRefundButton() == 100) {
					// The deliver tips appear together with the refund button.
					holder.buttonLayout.setVisibility(View.VISIBLE);
					holder.refundButton.setVisibility(View.VISIBLE);
					holder.refundButton.setTag(goodsOrder);
					holder.deliverTipsView.setVisibility(View.VISIBLE);
				}
			}

			// ActivityMerchantOrderAdapter shows the deliver tips for the same flag but not the
			// refund button itself.
			if (this instanceof ActivityMerchantOrderAdapter
					&& goodsOrder.getRefundButton() == 100) {
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.deliverTipsView.setVisibility(View.VISIBLE);
			}

			//评论按钮
			if (goodsOrder.getReviewButton() == 100) {
				// The review button gets the goods order as its tag, like the other action
				// buttons.
				holder.buttonLayout.setVisibility(View.VISIBLE);
				holder.evaluationButton.setVisibility(View.VISIBLE);
				holder.evaluationButton.setTag(goodsOrder);
			}

			// 历史赠品列表
			if (this instanceof MerchantOrderExpandableAdapter) {
				// A new gift adapter is built on every bind, so the list always shows the current
				// goods order's gifts.
				holder.giftListView.setVisibility(View.VISIBLE);
				ArrayList<GiftGoods> freebyGoodsList = goodsOrder.getFreebyGoodsList();
				holder.giftListView.setAdapter(new GiftGoodsAdapter(activity, freebyGoodsList));
			}
		}

		return convertView;
	}

	/**
	 * Also hides the detail button, which nothing in this adapter turns back on.
	 */
	private void hideActionButtons(ChildViewHolder holder) {
		holder.returnGoodsButton.setVisibility(View.GONE);
		holder.confirmButton.setVisibility(View.GONE);
		holder.evaluationButton.setVisibility(View.GONE);
		holder.logisticsButton.setVisibility(View.GONE);
		holder.refundButton.setVisibility(View.GONE);
		holder.detailButton.setVisibility(View.GONE);
		holder.deliverTipsView.setVisibility(View.GONE);
		holder.buttonLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable; taps on a goods row go through the item layout's own
		// listener.
		return false;
	}

	/**
	 * Carries a goods order and the position of its merchant order group from the confirm button's
	 * tag into the confirm dialog and then into confirmReceipt.
	 */
	static class PendingConfirmation {
		OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder goodsOrder;
		int position;

		PendingConfirmation(OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder goodsOrder, int position) {
			this.goodsOrder = goodsOrder;
			this.position = position;
		}
	}

	/**
	 * Caches a goods row's views so a recycled row is rebound without looking them up again.
	 */
	class ChildViewHolder {
		ImageView goodsImage;
		TextView titleView;
		TextView specView;
		TextView priceView;
		TextView countView;
		TextView refundStateView;
		View returnGoodsButton;
		View logisticsButton;
		View evaluationButton;
		View confirmButton;
		View refundButton;
		View detailButton;
		TextView deliverTipsView;
		View buttonLayout;
		View itemLayout;
		ListView giftListView;
	}

	/**
	 * Caches a merchant group row's views for reuse on recycled rows.
	 */
	class GroupViewHolder {
		TextView shopOrderIdView;
		TextView shopNameView;
		View shopLayout;
		View contactLayout;
		View chatLayout;
		View phoneLayout;
		ImageView phoneIcon;
		TextView phoneText;
	}

	/**
	 * Sends the confirm-order call with the session id, user id, URL-encoded nickname and goods
	 * order id, shows the loading indicator before posting, and hands the adapter and pending
	 * confirmation to the response handler so it can act on the result.
	 */
	void confirmReceipt(PendingConfirmation pendingConfirmation) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method",
				"mall.order.confirmOrder");
		params.put("sessionId", activity.getApp().getUserSession().getSessionId());
		params.put("userId", activity.getApp().getUserSession().getUserId());
		params.put("userNick", AppUtils.urlEncode(activity.getApp().getUserSession()
				.getUserNick()));
		params.put("goodsOrderId",
				String.valueOf(pendingConfirmation.goodsOrder.getId()));
		activity.showLoading();
		HttpClient2.post(AppConfig.API_ROUTER_URL, params,
				new ConfirmReceiptResponseHandler(this, pendingConfirmation));
	}
}
