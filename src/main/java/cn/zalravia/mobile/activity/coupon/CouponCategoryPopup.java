/*
 * Shows a full-width popup with a grid of coupon categories and reports a choice through
 * CategorySelectListener. The constructor inflates the layout and attaches a CategoryAdapter to
 * the grid, so showCategories, which passes the list to that adapter, works only after
 * construction. Each grid cell shows one category's name and is highlighted when that category's
 * isSelect is true. Item clicks go to a CategoryItemClickListener that is given the popup itself.
 */
package cn.zalravia.mobile.activity.coupon;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.Category;
import cn.zalravia.mobile.view.MyGridView;

import java.util.List;

/**
 * 优惠券分类弹出框
 */
public class CouponCategoryPopup extends PopupWindow {
    private Context context;
    private MyGridView gridView;
    CategoryAdapter categoryAdapter;
    CategorySelectListener listener;
    /**
     * Stays -1 until showCategories stores the index the caller passes in.
     */
    int selectedIndex = -1;
    //构造函数
    public CouponCategoryPopup(Context context,CategorySelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        //设置PopupWindow的背景
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        //设置PopupWindow可获取焦点并响应外部点击事件
        setFocusable(true);
        // Focusable together with outside-touchable lets a tap outside the popup or the back key
        // close it.
        setOutsideTouchable(true);
        //设置PopupWindow的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // This must run in the constructor because it creates categoryAdapter, which
        // showCategories uses right away.
        View view = createContentView();
        setContentView(view);
    }

    /**
     * Replaces the adapter's list and redraws the grid; the highlight comes from each Category's
     * isSelect flag, not from selectedIndex.
     */
    public void showCategories(List<Category> categories, int selectedIndex){
        categoryAdapter.updateCategories(categories);
        this.selectedIndex = selectedIndex;
    }

    private View createContentView(){

        View view = LayoutInflater.from(context).inflate(R.layout.item_colla_coupon_selector_view_layout, null);

        gridView = (MyGridView) view.findViewById(R.id.selector_gridview);

        categoryAdapter = new CategoryAdapter();
        gridView.setAdapter(categoryAdapter);

        gridView.setOnItemClickListener(new CategoryItemClickListener(this));

        return view;
    }

    public interface CategorySelectListener {
        // category 点击的分类
        public void onCategorySelected(Category category, int index);
    }

    class CategoryAdapter extends BaseAdapter {
        private List<Category> categories;

        public void updateCategories(List<Category> categories) {
            this.categories = categories;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows nothing before the first
            // showCategories call.
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Object getItem(int index) {
            return categories.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convert, ViewGroup viewGroup) {
            // Inflates a new cell on every call; selected categories get the red background and
            // white text, and others keep the layout's defaults.
            View view  = LayoutInflater.from(context).inflate(R.layout.item_colla_coupon_selector_gridview_layout,null);
            TextView gridViewItem = (TextView)view.findViewById(R.id.colla_coupon_proper_tv);
            if(categories.get(index).isSelect()){
                gridViewItem.setBackgroundResource(R.drawable.red_mei_bg);
                gridViewItem.setTextColor(context.getResources().getColor(R.color.white));
            }
            gridViewItem.setText(categories.get(index).getName());
            return view;
        }

        public List<Category> getCategories() {
            return categories;
        }

        public void setCategories(List<Category> categories) {
            this.categories = categories;
        }
    }
}
