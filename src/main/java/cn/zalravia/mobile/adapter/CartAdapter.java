/*
 * Feeds an expandable list with one group row per CartItem and one child row per ShoppingCar
 * inside it, reusing rows through view holders. Row widgets carry their bound data in their tags:
 * the group, the ShoppingCar, or a CartViewHolder with the child position and its group. The
 * separate click listener classes are each built with this adapter and find what was tapped
 * through these tags. Whether a child row shows its editing controls depends first on the
 * adapter-wide editMode flag and, when that is off, on the group's own isEdit flag.
 * updateGoodsCount and deleteCartItem post API requests whose replies go to UpdateCountHandler and
 * DeleteCartHandler.
 */
package cn.zalravia.mobile.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.home.ShoppingCartFragment;
import cn.zalravia.mobile.activity.home.ShoppingCartFragment.CartItem;
import cn.zalravia.mobile.common.ShoppingCarsResponse;
import cn.zalravia.mobile.common.ShoppingCarsResponse.ShoppingCar;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CartAdapter extends BaseExpandableListAdapter {
	AppLogger manager = AppLogger.getInstance();
	LayoutInflater inflater;
	BaseActivity context;
	ShoppingCartFragment fragment;
	/**
	 * The adapter's own list: setGroups clears and refills it instead of swapping the reference,
	 * so this field is never reassigned and getGroups always hands out this same list.
	 */
	private ArrayList<ShoppingCartFragment.CartItem> groups = new ArrayList<ShoppingCartFragment.CartItem>();
	private DisplayImageOptions imageOptions;
	/**
	 * When true, every group hides its own edit button and every child shows the delete layout,
	 * overriding per-group edit state; set only by the constructor and setEditMode.
	 */
	private boolean editMode; // 编辑模式

	public CartAdapter(BaseActivity activity,
			ArrayList<ShoppingCartFragment.CartItem> groups,
			ShoppingCartFragment fragment, boolean editMode) {
		inflater = LayoutInflater.from(activity);
		this.context = activity;
		this.editMode = editMode;
		this.fragment = fragment;
		this.setGroups(groups);
		// One option set shared by every child image load: cached in memory and on disk, decoded
		// as RGB_565, with default_img_middle shown for an empty URI, while loading and on
		// failure.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.default_img_middle)
				.showImageOnLoading(R.drawable.default_img_middle)
				.showImageOnFail(R.drawable.default_img_middle)
				.build();
	}

	/**
	 * Copies the entries, so later changes to the caller's list are not seen until this is called
	 * again; passing the list returned by getGroups would clear it first and leave nothing for
	 * addAll to add.
	 */
	public void setGroups(ArrayList<ShoppingCartFragment.CartItem> groups) {
		this.groups.clear();
		this.groups.addAll(groups);
	}

	/**
	 * Returns the live internal list, not a copy, so changes made through it change what the
	 * adapter reports.
	 */
	public ArrayList<ShoppingCartFragment.CartItem> getGroups() {
		return groups;
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups != null ? groups.get(groupPosition).getShoppingCars()
				.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups != null ? groups.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null instead of throwing when childPosition is at or past the group's car count;
		// the group index itself is not range-checked.
		return groups != null
				&& groups.get(groupPosition).getShoppingCars().size() > childPosition ? groups
				.get(groupPosition).getShoppingCars().get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * One shared listener instance serves the image, content layout, details click text and delete
	 * text of every child row; each of those views carries its ShoppingCar as its tag.
	 */
	private View.OnClickListener clickListener = new CartItemClickListener(
			this);

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder = null;
		// Listeners and layout params are attached only when a row is first inflated; recycled
		// rows keep them and only have their tags and state rebound below.
		if (convertView == null) {
			groupHolder = new GroupViewHolder();
			convertView = inflater.inflate(
					R.layout.shoppingcart_parent_item_layout, null);
			// 复选框
			groupHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.shoppingcart_checkBox);
			// 店铺名字
			groupHolder.shopNameText = (TextView) convertView
					.findViewById(R.id.shop_name_textview);
			groupHolder.shopNameText
					.setOnClickListener(new ShopDetailClickListener(this));

			// 编辑按钮
			groupHolder.editButton = (TextView) convertView
					.findViewById(R.id.edit_button_textView);
			groupHolder.editButton.setOnClickListener(new EditToggleListener(
					this));

			// 全选复选框事件
			groupHolder.checkBox.setOnClickListener(new SelectAllListener(this));
			// Gives the group row a fixed height from the listview_height dimension;
			// AbsListView.LayoutParams is used because the row is inflated without a parent.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, context.getResources()
							.getDimensionPixelSize(R.dimen.listview_height)));
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}

		CartItem group = (CartItem) getGroup(groupPosition);

		// 复选框
		groupHolder.checkBox.setTag(group);
		groupHolder.checkBox.setChecked(group.isSelect());
		// 店铺名字
		groupHolder.shopNameText.setText(group.getTitle());
		groupHolder.shopNameText.setTag(group);
		groupHolder.editButton.setTag(group);
		// Global edit mode hides the per-shop edit toggle and its divider line; otherwise the
		// toggle reads 完成 while the group is being edited and 编辑 when it is not.
		if (editMode) {
			convertView.findViewById(R.id.vertical_line).setVisibility(
					View.GONE);
			groupHolder.editButton.setVisibility(View.GONE);
		} else {
			if (group.isEdit()) {
				groupHolder.editButton.setText("完成");
			} else {
				groupHolder.editButton.setText("编辑");
			}
			groupHolder.editButton.setVisibility(View.VISIBLE);

			convertView.findViewById(R.id.vertical_line).setVisibility(
					View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Returns true only when every car in the group is selected; a group with no cars counts as
	 * all selected.
	 */
	boolean isAllSelected(CartItem group) {
		boolean select = true;
		for (ShoppingCarsResponse.ShoppingCar car : group.getShoppingCars()) {
			if (car.isSelect() == false) {
				select = false;
				break;
			}
		}
		return select;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Type 1 marks the last child of a group and 0 all others, so a last row, which shows the
		// gap layout, is only recycled into other last rows. Example: with 3 cars, child 2 is type
		// 1 and children 0 and 1 are type 0.
		return getChildrenCount(groupPosition) - 1 == childPosition ? 1 : 0;
	}

	@Override
	public int getChildTypeCount() {
		// Must match the two values getChildType returns.
		return 2;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childHolder = null;
		if (convertView == null) {
			childHolder = new ChildViewHolder();
			convertView = inflater.inflate(
					R.layout.shoppingcart_child_item_layout, null);

			// 数量编辑框
			childHolder.countText = (TextView) convertView
					.findViewById(R.id.shoppingcart_count_textview);
			// 数量编辑动作
			childHolder.countText.setOnClickListener(new EditCountListener(this));
			// 复选框
			childHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.shoppingcart_checkBox);
			childHolder.checkBox
					.setOnClickListener(new ItemSelectListener(this));
			// 商品图片
			childHolder.goodsImage = (ImageView) convertView
					.findViewById(R.id.shoppingcart_good_imageView);
			childHolder.goodsImage.setOnClickListener(clickListener);

			// 增加数量
			childHolder.increaseButton = (ImageView) convertView
					.findViewById(R.id.shoppingcart_count_add);
			// The count TextView is kept as the button's tag so the increase and decrease
			// listeners can reach it and, through its own tag, the CartViewHolder.
			childHolder.increaseButton.setTag(childHolder.countText);
			childHolder.increaseButton
					.setOnClickListener(new IncreaseCountListener(this));

			// 减少数量
			childHolder.decreaseButton = (ImageView) convertView
					.findViewById(R.id.shoppingcart_count_deducting);
			childHolder.decreaseButton.setTag(childHolder.countText);
			childHolder.decreaseButton
					.setOnClickListener(new DecreaseCountListener(this));

			// 商品属性
			childHolder.detailsText = (TextView) convertView
					.findViewById(R.id.shoppingcart_good_details_textview);

			// 商品单价
			childHolder.priceText = (TextView) convertView
					.findViewById(R.id.shoppingcart_good_price_textview);

			// 商品名称
			childHolder.titleText = (TextView) convertView
					.findViewById(R.id.shoppingcart_good_title_textview);

			childHolder.contentLayout = convertView
					.findViewById(R.id.content_layout);
			childHolder.contentLayout.setOnClickListener(clickListener);

			childHolder.infoLayout = convertView
					.findViewById(R.id.shoppingcart_info_layout);

			childHolder.detailsClickText = (TextView) convertView
					.findViewById(R.id.shoppingcart_good_details_click_textview);
			childHolder.detailsClickText.setOnClickListener(clickListener);

			childHolder.goodsCountText = (TextView) convertView
					.findViewById(R.id.shoppingcart_goods_count_textview);

			// 删除按钮
			childHolder.deleteText = (TextView) convertView
					.findViewById(R.id.delete_goods_textView);
			childHolder.deleteText.setOnClickListener(clickListener);

			childHolder.priceInfoLayout = convertView
					.findViewById(R.id.goods_price_info_layout);

			childHolder.gapLayout = convertView.findViewById(R.id.gap_layout);

			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}

		ShoppingCar shoppingCar = (ShoppingCar) getChild(groupPosition,
				childPosition);
		// The divider line is hidden above the first child of each group and shown above every
		// other child.
		if (childPosition == 0) {
			convertView.findViewById(R.id.shopping_carts_child_item_line_imageview).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.shopping_carts_child_item_line_imageview).setVisibility(View.VISIBLE);
		}
		
		// Only the last child of a group shows the gap layout, matching the type getChildType
		// gives it.
		if (getChildrenCount(groupPosition) - 1 == childPosition) {
			childHolder.gapLayout.setVisibility(View.VISIBLE);
		} else {
			childHolder.gapLayout.setVisibility(View.GONE);
		}
		

		// 商品图片
		String imageUrl = AppConfig.IMAGE_BASE_URL + shoppingCar.getGoodsImg()
				+ "_150x150";
		// The image URL is the configured base URL, the car's goods image path and the suffix
		// _150x150; empty or failed loads fall back to the placeholder set in imageOptions.
		ImageLoader.getInstance().displayImage(imageUrl, childHolder.goodsImage, imageOptions);
		childHolder.goodsImage.setTag(shoppingCar);

		// The checkbox tag pairs the child position with its group rather than holding the
		// ShoppingCar, so the selection listener can reach the whole group.
		childHolder.checkBox.setTag(new CartViewHolder(childPosition,
				(CartItem) getGroup(groupPosition)));
		childHolder.checkBox.setChecked(shoppingCar.isSelect());

		// 商品名称
		childHolder.titleText.setText(shoppingCar.getGoodsName());

		// 商品属性
		String sd = shoppingCar.getSkuDesc();
		// A null or empty SKU description hides detailsText; the visibility of detailsClickText is
		// set again by the edit-mode branches below.
		if (sd == null || sd.equals("")) {
			childHolder.detailsText.setVisibility(View.GONE);
			childHolder.detailsClickText.setVisibility(View.GONE);
		} else {
			childHolder.detailsText.setText(sd);
			childHolder.detailsClickText.setText(sd);
			childHolder.detailsText.setVisibility(View.VISIBLE);
			childHolder.detailsClickText.setVisibility(View.VISIBLE);
		}

		// 商品单价
		childHolder.priceText
				.setText(AppUtils.formatFenWithSymbol(shoppingCar.getUnitPrice()));

		// 数量输入框
		childHolder.countText.setText(String.valueOf(shoppingCar.getGoodsCount()));
		// Same position-and-group tag as the checkbox; the count listeners reach it through the
		// button tags set just below.
		childHolder.countText.setTag(new CartViewHolder(childPosition,
				(CartItem) getGroup(groupPosition)));

		childHolder.increaseButton.setTag(childHolder.countText);

		childHolder.decreaseButton.setTag(childHolder.countText);

		childHolder.contentLayout.setTag(shoppingCar);

		// 数量显示
		childHolder.goodsCountText.setText("x" + shoppingCar.getGoodsCount());

		// Global edit mode, or this group's own edit flag, swaps the content layout for the info
		// layout, shows the delete text and makes the price block INVISIBLE so it still keeps its
		// space; in normal display the reverse holds.
		if (editMode) {
			childHolder.deleteText.setVisibility(View.VISIBLE);

			childHolder.infoLayout.setVisibility(View.VISIBLE);
			childHolder.contentLayout.setVisibility(View.GONE);
			childHolder.detailsClickText.setVisibility(View.VISIBLE);
			childHolder.priceInfoLayout.setVisibility(View.INVISIBLE);
		} else {
			CartItem group = (CartItem) getGroup(groupPosition);
			if (group.isEdit()) {
				childHolder.infoLayout.setVisibility(View.VISIBLE);
				childHolder.contentLayout.setVisibility(View.GONE);
				childHolder.deleteText.setVisibility(View.VISIBLE);
				childHolder.detailsClickText.setVisibility(View.VISIBLE);
				childHolder.priceInfoLayout.setVisibility(View.INVISIBLE);
			} else {
				childHolder.infoLayout.setVisibility(View.GONE);
				childHolder.detailsClickText.setVisibility(View.VISIBLE);
				childHolder.contentLayout.setVisibility(View.VISIBLE);
				childHolder.deleteText.setVisibility(View.GONE);
				childHolder.priceInfoLayout.setVisibility(View.VISIBLE);
			}
		}

		// 删除按钮
		childHolder.deleteText.setTag(shoppingCar);

		// 商品属性点击
		childHolder.detailsClickText.setTag(shoppingCar);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable as list items; taps are handled by the listeners on the
		// row's own views.
		return false;
	}

	/**
	 * Sends mall.cart.add with the session and user ids, the goods id, the URL-encoded SKU code,
	 * unit price and new count; the count and the TextView go to UpdateCountHandler with the
	 * reply. Unlike deleteCartItem, no loading indicator is shown.
	 */
	final void updateGoodsCount(TextView countTextView, String goodsId,
			String skuCode, int unitPrice, int count) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("method", "mall.cart.add");
		paramMap.put("sessionId", context.getApp().getUserSession().getSessionId());
		paramMap.put("userId", context.getApp().getUserSession().getUserId());
		paramMap.put("goodsId", goodsId);
		paramMap.put("skuCode", AppUtils.urlEncode(skuCode));
		paramMap.put("unitPrice", String.valueOf(unitPrice));
		paramMap.put("goodsCount", String.valueOf(count));

		// 发送请求
		HttpClient2.post(AppConfig.API_ROUTER_URL, paramMap,
				new UpdateCountHandler(this, countTextView, count));
	}

	/**
	 * Shows the activity's loading indicator before posting mall.cart.delete; DeleteCartHandler
	 * receives the reply.
	 */
	final void deleteCartItem(int goodsId, String skuCode) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("method", "mall.cart.delete");
		paramMap.put("sessionId", context.getApp().getUserSession().getSessionId());
		paramMap.put("userId", context.getApp().getUserSession().getUserId());
		paramMap.put("goodsId", String.valueOf(goodsId));
		paramMap.put("skuCode", AppUtils.urlEncode(skuCode));

		context.showLoading();

		// 发送请求
		HttpClient2.post(AppConfig.API_ROUTER_URL, paramMap,
				new DeleteCartHandler(this));
	}

	/**
	 * Tag payload for child checkboxes and count texts: the child's index within its group plus
	 * the group itself. Static, so it holds no reference to the adapter.
	 */
	static class CartViewHolder {
		int position;
		CartItem item;

		CartViewHolder(int position, CartItem group) {
			this.position = position;
			this.item = group;
		}
	}

	class GroupViewHolder {
		CheckBox checkBox; // 复选框
		TextView shopNameText; // 店铺名字
		TextView editButton; // 编辑按钮
	}

	class ChildViewHolder {
		CheckBox checkBox; // 复选框
		ImageView goodsImage; // 商品图片
		TextView countText; // 数量显示编辑
		ImageView increaseButton; // 数量增加按钮
		ImageView decreaseButton; // 数量减少按钮
		TextView detailsText; // 商品属性显示
		TextView priceText; // 商品单价
		TextView titleText; // 商品名称
		View contentLayout;
		View infoLayout;
		TextView detailsClickText; // 商品属性编辑点击
		TextView goodsCountText; // 商品数量显示
		TextView deleteText; // 删除按钮
		View priceInfoLayout;
		View gapLayout;
	}

	/**
	 * Switches global edit mode and asks the list to rebind, since rows pick up the flag only in
	 * getGroupView and getChildView.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		super.notifyDataSetChanged();
	}
}
