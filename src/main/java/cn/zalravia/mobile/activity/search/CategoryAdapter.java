/*
 * Adapter that shows a list of category groups, one row per CategoryTree, where each row holds a
 * header and a nested list of its subcategories. At most one group is expanded at a time, tracked
 * by the shared selectedPosition; header clicks call toggleExpanded, which redraws every row with
 * only that group's sub-list visible. Subcategory selection is kept as a flag on each
 * CategoryData: SubCategoryItemClickListener sets the flag, and the nested adapter reports a
 * flagged item to the OnCategorySelectedListener each time that item is drawn. setCategories must
 * be called before rows are requested, and getCount treats a null list as empty.
 */
package cn.zalravia.mobile.activity.search;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CategoryData;
import cn.zalravia.mobile.common.CategoryTree;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    OnCategorySelectedListener listener;
    private LayoutInflater inflater;
    List<CategoryTree> categories;
    /**
     * Position of the expanded group, or -1 when every group is collapsed.
     */
    private int selectedPosition = -1;

    public Object getItem(int position) {
        return getCategory(position);
    }

    public CategoryAdapter(Context context,
            OnCategorySelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return getCategories() == null ? 0 : getCategories().size();
    }

    public CategoryTree getCategory(int position) {
        return getCategories().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so the nested adapter
        // and both listeners are rebuilt each time a row is drawn.
        View view = inflater.inflate(R.layout.item_filter, null);
        TextView categoryText = (TextView) view
                .findViewById(R.id.filter_category);
        ListView subListView = (ListView) view
                .findViewById(R.id.filter_listview);

        CategoryTree category = getCategory(position);

        // The header shows the name of the tree's parent node; its children fill the nested list.
        categoryText.setText(category.getParent().getName());

        SubCategoryAdapter adapter = new SubCategoryAdapter(category.getChildren());
        subListView.setAdapter(adapter);

        // Only the expanded row shows its sub-list and an up arrow; all other rows hide the list
        // (GONE, so it takes no space) and show a down arrow.
        if (position == selectedPosition) {
            subListView.setVisibility(View.VISIBLE);
            categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_up, 0);
        } else {
            categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_down, 0);
            subListView.setVisibility(View.GONE);
        }

        // The header click listener captures this row's position, so a click toggles exactly this
        // group.
        categoryText.setOnClickListener(new CategoryHeaderClickListener(this, position));

        subListView.setOnItemClickListener(new SubCategoryItemClickListener(this, category, adapter));

        return view;
    }

    /**
     * Expands the group at the given position, or collapses it if it is already expanded.
     */
    public void toggleExpanded(int position) {
        if (position == selectedPosition) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    public List<CategoryTree> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryTree> categories) {
        this.categories = categories;
    }

    /**
     * Nested adapter for one group's subcategories; it reads and writes the outer adapter's
     * context and listener.
     */
    class SubCategoryAdapter extends BaseAdapter {

        private List<CategoryData> subcategories;

        @Override
        public Object getItem(int position) {
            return getSubcategory(position);
        }

        public SubCategoryAdapter(List<CategoryData> subcategories) {
            this.subcategories = subcategories;
        }

        @Override
        public int getCount() {
            return subcategories == null ? 0 : subcategories.size();
        }

        public CategoryData getSubcategory(int position) {
            return subcategories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView name = null;
            // A recycled TextView is reused as is; a new one gets a transparent background, 40 px
            // padding, black 16 sp text.
            if (convertView == null) {
                name = new TextView(context);
                name.setBackgroundColor(Color.TRANSPARENT);
                name.setPadding(40, 40, 40, 40);
                name.setTextColor(Color.BLACK);
                name.setTextSize(16f);
            } else {
                name = (TextView) convertView;
            }

            CategoryData subcategory = getSubcategory(position);
            // A flagged subcategory gets the check drawable and is reported to the listener on
            // every bind, so the selection is reported again whenever this list redraws.
            if (subcategory.isSelected()) {
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gou,
                        0);
                if (listener != null)
                    listener.onSubcategorySelected(subcategory);
            } else {
                name.setTextColor(Color.BLACK);
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }


            name.setText(getSubcategory(position).getName());

            return name;
        }
    }

    /**
     * Callbacks from the adapter to its owner; in the shown code the adapter itself calls only
     * onSubcategorySelected.
     */
    public interface OnCategorySelectedListener {
        void onCategoryToggled(int position);

        void onSubcategorySelected(CategoryData category);
    }
}
