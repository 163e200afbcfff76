/*
 * Expandable list adapter that shows an order as shop groups, each listing its goods. Groups map
 * to entries of orderInfo.getOrderInfo(), and children map to each entry's goods list. The group
 * row shows only the shop name. A child row shows image, name, price, quantity, spec and any free
 * gifts. The mode chosen at construction decides what the last child of each group adds: in remark
 * mode, a remark field, freight and total; in tariff mode, the same plus a tariff line; in
 * no-remark mode, nothing. Remark edits are written back into orderInfo through watchers, so the
 * caller reads them from the same object.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.view.FreeListView;

import cn.zalravia.mobile.adapter.FreeGoodsAdapter;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * A mode matching none of these constants sets no footer visibility, leaving those views as
     * the layout inflates them.
     */
    public static final int MODE_TARIFF = 3;
    public static final int MODE_REMARK = 1;
    public static final int MODE_NO_REMARK = 2;

    /**
     * The context feeds the inflater and the free-gift adapters. The image loader is the library's
     * shared singleton.
     */
    public OrderExpandableAdapter(Context context, OrderInfoCommit orderInfo, int mode) {
        this.context = context;
        this.orderInfo = orderInfo;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.orderInfo.getOrderInfo().get(groupPosition).getGoodsList().get(childPosition);
    }

    /**
     * IDs are plain positions, which matches hasStableIds returning false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    /**
     * A new view is inflated for every child and convertView is ignored. Each remark watcher added
     * below therefore goes onto a fresh EditText instead of piling up on a recycled one.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View itemView = this.inflater.inflate(R.layout.items_commitorder_child_layout, null);
        ImageView goodsImage = (ImageView) itemView.findViewById(R.id.commit_order_item_image);
        TextView nameText = (TextView) itemView.findViewById(R.id.commit_order_item_name);
        TextView priceText = (TextView) itemView.findViewById(R.id.commit_order_item_price);
        TextView specText = (TextView) itemView.findViewById(R.id.commit_order_item_spec);
        TextView numText = (TextView) itemView.findViewById(R.id.commit_order_item_num);
        LinearLayout freeGoodsLayout = (LinearLayout) itemView.findViewById(R.id.child_free_goods);
        FreeListView freeGoodsList = (FreeListView) itemView.findViewById(R.id.item_commit_free_goods_ls);
        LinearLayout markLayout = (LinearLayout) itemView.findViewById(R.id.child_mark_layout);
        EditText remarkEdit = (EditText) itemView.findViewById(R.id.goods_list_remark);
        TextView freightText = (TextView) itemView.findViewById(R.id.goods_list_freight);
        TextView totalPriceText = (TextView) itemView.findViewById(R.id.goods_total_price);
        LinearLayout tariffLayout = (LinearLayout) itemView.findViewById(R.id.goods_tariffFee_price_layout);
        TextView tariffText = (TextView) itemView.findViewById(R.id.goods_tariffFee_price);
        // The URL is the base URL, then the goods image path, then "_150x150". For example, the
        // path "a/b.jpg" becomes IMAGE_BASE_URL + "a/b.jpg_150x150".
        String imageUrl = AppConfig.IMAGE_BASE_URL + this.orderInfo.getOrderInfo().get(groupPosition).getGoodsList().get(childPosition).getGoodsImageUrl() + "_150x150";
        Log.e("commitorder", imageUrl);
        this.imageLoader.displayImage(imageUrl, goodsImage, AppUtils.bigImageOptions);
        nameText.setText(this.orderInfo.getOrderInfo().get(groupPosition).getGoodsList().get(childPosition).getGoodsName());
        priceText.setText(AppUtils.formatYuanPrice(this.orderInfo.getOrderInfo().get(groupPosition).getGoodsList().get(childPosition).getGoodsPrice()));
        // The quantity shows as "x" followed by the buy number, so 2 gives "x2".
        numText.setText("x" + this.orderInfo.getOrderInfo().get(groupPosition).getGoodsList().get(childPosition).getBuyNum());
        specText.setText(this.orderInfo.getOrderInfo().get(groupPosition).getGoodsList().get(childPosition).getSkuDesc());
        // A null or empty gift list hides the gift section and clears the list's adapter.
        if (this.orderInfo.getOrderInfo().get(groupPosition).getGoodsList().get(childPosition).getMerchantActivityFreebyList() != null && this.orderInfo.getOrderInfo().get(groupPosition).getGoodsList().get(childPosition).getMerchantActivityFreebyList().size() > 0) {
            freeGoodsLayout.setVisibility(View.VISIBLE);
            freeGoodsList.setAdapter(new FreeGoodsAdapter(this.context, this.orderInfo.getOrderInfo().get(groupPosition).getGoodsList().get(childPosition).getMerchantActivityFreebyList()));
        } else {
            freeGoodsLayout.setVisibility(View.GONE);
            freeGoodsList.setAdapter(null);
        }

        // The footer is shown only on the last child of a group, so the remark, freight and total
        // appear once per shop.
        switch (this.mode) {
            case MODE_REMARK:
                if (isLastChild) {
                    markLayout.setVisibility(View.VISIBLE);
                    // The watcher is attached before setText, so restoring a saved remark fires it
                    // and writes the same text back. getRemark must not be null here, because its
                    // length is read.
                    remarkEdit.addTextChangedListener(new GroupRemarkWatcher(this, groupPosition));
                    if (this.orderInfo.getOrderInfo().get(groupPosition).getRemark().length() > 0) {
                        remarkEdit.setText(this.orderInfo.getOrderInfo().get(groupPosition).getRemark());
                    }

                    // The freight line is set only when the shop price is non-null; otherwise the
                    // layout's own text stays.
                    if (this.orderInfo.getOrderInfo().get(groupPosition).getShopInfo().getPrice() != null) {
                        freightText.setText("快递 ¥" + this.orderInfo.getOrderInfo().get(groupPosition).getShopInfo().getPrice());
                    }

                    // The total is shown exactly as getTotal returns it, without the
                    // formatYuanPrice formatting used for item prices.
                    totalPriceText.setText("合计：" + this.orderInfo.getOrderInfo().get(groupPosition).getTotal());
                } else {
                    markLayout.setVisibility(View.GONE);
                }
                break;
            case MODE_TARIFF:
                if (isLastChild) {
                    // The tariff row is made visible only on the last child; other children keep
                    // the layout's default visibility for it.
                    tariffLayout.setVisibility(View.VISIBLE);
                    markLayout.setVisibility(View.VISIBLE);
                    remarkEdit.addTextChangedListener(new GroupTariffRemarkWatcher(this, groupPosition));
                    if (this.orderInfo.getOrderInfo().get(groupPosition).getRemark().length() > 0) {
                        remarkEdit.setText(this.orderInfo.getOrderInfo().get(groupPosition).getRemark());
                    }

                    if (this.orderInfo.getOrderInfo().get(groupPosition).getShopInfo().getPrice() != null) {
                        freightText.setText("快递   ¥" + this.orderInfo.getOrderInfo().get(groupPosition).getShopInfo().getPrice());
                    }

                    // The tariff line uses getTariffFeeShow and is set only when that value is
                    // non-null.
                    if (this.orderInfo.getOrderInfo().get(groupPosition).getShopInfo().getTariffFeeShow() != null) {
                        tariffText.setText("关税   ¥" + this.orderInfo.getOrderInfo().get(groupPosition).getShopInfo().getTariffFeeShow());
                    }

                    totalPriceText.setText("合计：" + this.orderInfo.getOrderInfo().get(groupPosition).getTotal());
                } else {
                    markLayout.setVisibility(View.GONE);
                }
            // Tariff mode falls through to here and stops, so it never runs the no-remark case
            // below.
            default:
                break;
            case MODE_NO_REMARK:
                // In no-remark mode the footer is hidden on every child, including the last one.
                markLayout.setVisibility(View.GONE);
        }

        return itemView;
    }

    /**
     * The group's goods list must be non-null, or size throws.
     */
    public int getChildrenCount(int groupPosition) {
        return this.orderInfo.getOrderInfo().get(groupPosition).getGoodsList().size();
    }

    public Object getGroup(int groupPosition) {
        return this.orderInfo.getOrderInfo().get(groupPosition).getShopInfo();
    }

    public int getGroupCount() {
        return this.orderInfo.getOrderInfo().size();
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    /**
     * Group rows reuse convertView, with the shop-name view cached in a ParentViewHolder stored as
     * the view's tag.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.items_commitorder_parent_layout, null);
            holder = new ParentViewHolder();
            holder.shopName = (TextView) convertView.findViewById(R.id.commitorder_shop_name);
            convertView.setTag(holder);
            // A clickable row consumes its own touches, so taps on it do not reach the list's
            // group click handling.
            convertView.setClickable(true);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        holder.shopName.setText(this.orderInfo.getOrderInfo().get(groupPosition).getShopInfo().getShopName());
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Goods rows are never selectable, so child clicks are not delivered.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Package-private so the remark watchers can write remarks directly into it.
     */
    OrderInfoCommit orderInfo;
    private Context context;
    private int mode;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    class ParentViewHolder {

        TextView shopName;
    }
}
