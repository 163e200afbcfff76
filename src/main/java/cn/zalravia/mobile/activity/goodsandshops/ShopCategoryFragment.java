/*
 * Shows a shop category filter: a ListView backed by a CategoryAdapter filled from the
 * GoodsCategoryCache singleton's category tree, with cancel and done buttons. Setup is split over
 * the AbstractActivity hooks: initViews looks up the views, initListeners builds and binds the
 * adapter, and initData attaches the click handlers. initViews has to run before the other two,
 * because both use the views it assigns.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.view.View;
import android.widget.ListView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.search.CategoryAdapter;
import cn.zalravia.mobile.common.CategoryData;
import cn.zalravia.mobile.common.CategoryTree;

import java.util.List;

/**
 * 店铺分类查询页面
 */
public class ShopCategoryFragment extends AbstractActivity {

    private View cancelButton;
    private View doneButton;
    private ListView listView;

    private CategoryAdapter categoryAdapter;
    private List<CategoryTree> categories;
    CategoryData categoryData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopfilter;
    }

    @Override
    public void initViews() {
        cancelButton = findViewById(R.id.filter_cancle);
        doneButton = findViewById(R.id.filter_done);
        listView = (ListView) findViewById(R.id.filter_listview);
    }

    @Override
    public void initListeners() {
        // The adapter gets a CategorySelectCallback tied to this screen, while row taps on the
        // list go through CategoryItemClickListener, set in initData.
        categoryAdapter = new CategoryAdapter(getActivityContext(), new CategorySelectCallback(this));


        categories = GoodsCategoryCache.getInstance().getCategoryTree();
        categoryAdapter.setCategories(categories);
        listView.setAdapter(categoryAdapter);

    }

    @Override
    public void initData() {


        cancelButton.setOnClickListener(new CategoryCancelListener(this));
        doneButton.setOnClickListener(new CategoryDoneListener(this));
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    @Override
    public int getMenuId() {
        return 0;
    }

}
