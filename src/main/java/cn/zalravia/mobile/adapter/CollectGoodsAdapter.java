/*
 * Binds a list of collected goods to SwipeListView rows, each with a checkbox, image, name, price,
 * collect count and delete button. getView inflates a row once, caches its child views in a
 * CollectGoodsViewHolder kept as the view tag, and rebinds them on every call. The selectMode
 * flag, read while binding, decides whether checkboxes show and whether delete is enabled. Click,
 * check and delete handlers are built per bind from the adapter and row position.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CollectGoodsListResponse.CollectGoods;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.view.BesttonePriceTextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

public class CollectGoodsAdapter extends BaseAdapter {

    SwipeListView swipeListView;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private boolean selectMode = false;
    /**
     * Stored by reference, not copied, so getCount and getView always read the caller's current
     * list.
     */
    List<CollectGoods> goodsList;
    Context context;

    public CollectGoodsAdapter(Context context, SwipeListView swipeListView, List<CollectGoods> goodsList) {
        super();
        this.context = context;
        this.swipeListView = swipeListView;
        this.goodsList = goodsList;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CollectGoodsViewHolder viewHolder;
        if (view == null) {
            viewHolder = new CollectGoodsViewHolder();
            view = this.inflater.inflate(R.layout.item_collect_goods_list_layout, null);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.collect_goods_ck);
            viewHolder.frontLayout = (LinearLayout) view.findViewById(R.id.front);

            viewHolder.image = (ImageView) view.findViewById(R.id.collect_goods_iv);
            viewHolder.nameView = (TextView) view.findViewById(R.id.collect_goods_name);
            viewHolder.priceView = (BesttonePriceTextView) view.findViewById(R.id.collect_goods_price);
            viewHolder.countView = (TextView) view.findViewById(R.id.collect_goods_count);
            viewHolder.deleteButton = (Button) view.findViewById(R.id.delete);
            // Price text sizes come from dimension resources and are set once per inflated row,
            // since they do not depend on the item.
            viewHolder.priceView.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_15), context.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            view.setTag(viewHolder);
        } else {
            viewHolder = (CollectGoodsViewHolder) view.getTag();
        }
        // Cleared first because a recycled row still holds the listener bound to its previous
        // position; otherwise setChecked below would report the change to that old item.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        if (isSelectMode()) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(goodsList.get(position).isSelected());
            // While selecting, a row can only be checked, not deleted.
            viewHolder.deleteButton.setEnabled(false);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.deleteButton.setEnabled(true);
        }
        // Rebuilt on every bind because a recycled row may now show a different position.
        viewHolder.frontLayout.setOnClickListener(new CollectGoodsClickListener(this, position));
        viewHolder.checkBox.setOnCheckedChangeListener(new CollectGoodsCheckListener(this, position));

        // The URL joins the base URL, the item's first image name and "_200x200", so "a1" becomes
        // base + "a1_200x200".
        this.imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + goodsList.get(position).getGoodsInfo().getGoodsImage().getImg1() + "_200x200", viewHolder.image);
        viewHolder.nameView.setText(goodsList.get(position).getGoodsInfo().getName());
        viewHolder.priceView.setText(goodsList.get(position).getGoodsInfo().getPrice());
        viewHolder.countView.setText(goodsList.get(position).getCollectCount() + "人收藏");
        viewHolder.deleteButton.setOnClickListener(new CollectGoodsDeleteListener(this, position));
        return view;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Only sets the flag; rows show the new mode the next time getView binds them.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    class CollectGoodsViewHolder {
        private CheckBox checkBox;
        private ImageView image;
        private TextView nameView;
        private BesttonePriceTextView priceView;
        private TextView countView;
        private Button deleteButton;
        private LinearLayout frontLayout;
    }
}
