/*
 * Supplies an expandable two-level category list. Each top-level row shows a name and a nested
 * list of sub-categories, and at most one row is expanded at a time, tracked by selectedPosition.
 * A header click goes through CategoryClickListener to toggleCategory. A sub-category click goes
 * through SubCategoryClickListener, which clears every selection flag across all groups, marks the
 * chosen one and reports it through the CategorySelectListener. Categories arrive through
 * setCategories, and the caller must then request a redraw.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ShopCategoryListResponse;
import cn.zalravia.mobile.view.ListViewMessure;

import java.util.List;

public class ShopCategoryAdapter extends BaseAdapter {
    /**
     * This listener is read directly by SubCategoryClickListener and may be null; that class
     * checks for null before calling it.
     */
    CategorySelectListener listener;
    /**
     * This list stays null until setCategories is called, so getCount reports zero rows before
     * data arrives.
     */
    List<ShopCategoryListResponse.ShopCategoryData> categories;
    /**
     * The index of the expanded row; -1 means every group is collapsed.
     */
    private int selectedPosition = -1;
    private Context context;
    private LayoutInflater inflater;

    public ShopCategoryAdapter(Context cxt, CategorySelectListener listener) {
        this.context = cxt;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return getCategories() == null ? 0 : getCategories().size();
    }

    @Override
    public Object getItem(int i) {
        return getCategories().get(i);
    }

    @Override
    public long getItemId(int i) {
        return getCategories().size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call, so the expanded or collapsed state below is
        // applied to a new view every time.
        view = inflater.inflate(R.layout.item_filter, null);
        TextView category = (TextView) view.findViewById(R.id.filter_category);
        ListViewMessure listview = (ListViewMessure) view.findViewById(R.id.filter_listview);
        category.setText(getCategories().get(i).getName());
        // Each row builds its own nested adapter over that category's sub-list, which may be null;
        // the nested getCount treats null as empty.
        listview.setAdapter(new SubCategoryAdapter(getCategories().get(i).getSubCategoryList()));
        // Only the row matching selectedPosition shows its sub-list with an up arrow; every other
        // row hides it and shows a down arrow.
        if (i == selectedPosition) {
            listview.setVisibility(View.VISIBLE);
            category.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
        } else {
            category.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            listview.setVisibility(View.GONE);
        }
        category.setOnClickListener(new CategoryClickListener(this, i));
        return view;
    }

    /**
     * This acts as a toggle. For example, with row 2 open, clicking 2 sets -1 so everything
     * collapses, while clicking 3 sets 3 and closes row 2 by moving the single expansion.
     */
    public void toggleCategory(int position) {
        if (position == selectedPosition) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    public List<ShopCategoryListResponse.ShopCategoryData> getCategories() {
        return categories;
    }

    /**
     * The list is only stored here; the caller must call notifyDataSetChanged for the rows to
     * refresh.
     */
    public void setCategories(List<ShopCategoryListResponse.ShopCategoryData> categories) {
        this.categories = categories;
    }

    /**
     * Lists one category's sub-categories as plain text rows. Each row's check mark reflects the
     * item's own selected flag.
     */
    class SubCategoryAdapter extends BaseAdapter {
        private List<ShopCategoryListResponse.ShopCategoryData> subCategories;

        @Override
        public Object getItem(int i) {
            return getSubCategory(i);
        }

        public SubCategoryAdapter(List<ShopCategoryListResponse.ShopCategoryData> subCategories) {
            this.subCategories = subCategories;
        }

        @Override
        public int getCount() {
            return subCategories == null ? 0 : subCategories.size();
        }

        public ShopCategoryListResponse.ShopCategoryData getSubCategory(int i) {
            return subCategories.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            TextView tv_name;
            // Recycled views are reused as-is, and only a new view gets its styling, so every
            // branch below must reset any state it changes.
            if (view == null) {
                tv_name = new TextView(context);
                tv_name.setBackgroundColor(Color.TRANSPARENT);
                tv_name.setPadding(40, 40, 40, 40);
                tv_name.setTextColor(Color.BLACK);
                tv_name.setTextSize(16);
            } else {
                tv_name = (TextView) view;
            }
            // A selected item gets a check-mark icon on the right; otherwise the icon is cleared
            // and the text color reset to black.
            if (getSubCategory(position).isSelected()) {
                tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gou, 0);
            } else {
                tv_name.setTextColor(Color.BLACK);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            tv_name.setText(getSubCategory(position).getName());
            // The listener receives both adapters so a click can clear selections in every group,
            // not just this one.
            tv_name.setOnClickListener(new SubCategoryClickListener(ShopCategoryAdapter.this,this, position));
            return tv_name;
        }
    }

    /**
     * This is the callback to the hosting screen; onCategoryPicked receives the chosen
     * sub-category.
     */
    public interface CategorySelectListener {
        public void onCategoryIndexChanged(int index);

        public void onCategoryPicked(ShopCategoryListResponse.ShopCategoryData selected);
    }

}
