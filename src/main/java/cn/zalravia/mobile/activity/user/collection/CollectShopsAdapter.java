/*
 * Shows a user's collected shops as list rows. Each row has a checkbox used only in edit mode, a
 * rounded shop icon, the shop name, collect count and main category, plus a nested grid of goods
 * images. getView recycles row views through a ShopHolder stored in the view tag and rebinds every
 * field for the current position. Checkbox changes, row taps and grid taps go to listener objects
 * built from this adapter and the row position. The editMode flag is read only while binding, so
 * rows show a mode change only once they are bound again.
 */
package cn.zalravia.mobile.activity.user.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CollectShopsResponse;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.util.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectShopsAdapter extends BaseAdapter {
    Context context;
    List<CollectShopsResponse.CollectShop> shops;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    /**
     * Starts false, so checkboxes stay hidden until setEditMode(true) is called and the rows are
     * rebound.
     */
    private boolean editMode = false;

    public CollectShopsAdapter(Context context, List<CollectShopsResponse.CollectShop> shops) {
        this.context = context;
        this.shops = shops;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // An empty URI and a failed load both show the default shop icon. The icon's dimension is
        // passed as the rounded displayer's corner radius, and images are cached in memory and on
        // disk.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.defaut_collect_shop_icon)
                .showImageOnFail(R.drawable.defaut_collect_shop_icon)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.collect_shop_img_w_h))).build();
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list contents change.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ShopHolder holder;
        // A new row is inflated and its child views are looked up once. The holder stored in the
        // tag lets recycled rows skip findViewById.
        if (view == null) {
            holder = new ShopHolder();
            view = inflater.inflate(R.layout.item_collect_shops_adapter_layout, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.collect_shop_ck);
            holder.infoLayout = (LinearLayout) view.findViewById(R.id.shop_info_layout);
            holder.icon = (ImageView) view.findViewById(R.id.collect_shop_icon);
            holder.nameText = (TextView) view.findViewById(R.id.collect_shop_name);
            holder.countText = (TextView) view.findViewById(R.id.collect_shop_count);
            holder.brefText = (TextView) view.findViewById(R.id.collect_shop_bref);
            holder.goodsGrid = (GridView) view.findViewById(R.id.collect_shops_goods);
            view.setTag(holder);
        } else {
            holder = (ShopHolder) view.getTag();
        }

        // The old listener is detached before setChecked. Otherwise restoring a recycled row's
        // state would fire the listener bound to the row's previous position. The listener for the
        // current position is attached only afterwards.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (isEditMode()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(shops.get(position).isSelected());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnCheckedChangeListener(new ShopCheckListener(this, position));
        holder.infoLayout.setOnClickListener(new ShopClickListener(this, position));
        // The icon URL is the base URL, the shop's image path and the "_150x150" suffix joined in
        // that order.
        ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + shops.get(position).getShopInfo().getImage() + "_150x150", holder.icon, displayOptions);
        holder.nameText.setText(shops.get(position).getShopName());
        holder.countText.setText(shops.get(position).getCollectCount());
        holder.brefText.setText("主营： " + shops.get(position).getShopInfo().getCategoryName());
        // A fresh grid adapter is built on every bind, so a recycled row never shows the goods of
        // its previous shop.
        holder.goodsGrid.setAdapter(new GoodsImageAdapter(shops.get(position).getGoodsInfoResponses(), context));
        holder.goodsGrid.setOnItemClickListener(new GoodsItemClickListener(this, position));
        return view;
    }

    /**
     * An inner, non-static class, so its rows can call the outer adapter's getImageWidth, which
     * uses the outer context.
     */
    class GoodsImageAdapter extends BaseAdapter {
        private List<GoodsDetailRes> goods;
        private LayoutInflater inflater;

        public GoodsImageAdapter(List<GoodsDetailRes> goods, Context context) {
            this.goods = goods;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int i) {
            return goods.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageHolder holder = null;
            if (view == null) {
                holder = new ImageHolder();
                view = inflater.inflate(R.layout.item_commentlist_image, null);
                holder.image = (ImageView) view.findViewById(R.id.comment_list_image);
                // Each image fills the cell's width, and its height is set to the computed column
                // width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getImageWidth());
                holder.image.setLayoutParams(params);
                view.setTag(holder);
            } else {
                holder = (ImageHolder) view.getTag();
            }
            // Only each item's first image (img1) is shown, with the "_200x200" suffix and the
            // shared big-image options.
            ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + goods.get(i).getGoodsImage().getImg1() + "_200x200", holder.image, AppUtils.bigImageOptions);
            return view;
        }

        class ImageHolder {
            ImageView image;
        }
    }

    private int getImageWidth() {
        // Subtracts four gaps (two outer edges plus two between three columns), then splits the
        // rest three ways with integer division. For example, a 1080 px screen with a 10 px dimen
        // gives (1080 - 40) / 3 = 346.
        int width = (ScreenUtils.getScreenWidth(context)
                - context.getResources().getDimensionPixelOffset(R.dimen.dimen5) * 4) / 3;
        return width;
    }

    /**
     * Caches a row's child views so rebinding only sets data and listeners.
     */
    class ShopHolder {
        private CheckBox checkBox;

        private LinearLayout infoLayout;

        private ImageView icon;

        private TextView nameText;

        private TextView countText;

        private TextView brefText;

        private GridView goodsGrid;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag and triggers no refresh, so the caller must cause the rows to rebind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
