/*
 * Starts a keyword search for a tapped sub-category in CategorysActivity. Taps act only while the
 * back button is visible, which is when the result list holds the sub-category adapter. The item's
 * name is saved as a keyword through CityManager and sent to SearchResultFragment together with
 * the selected category id.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.search.SearchResultFragment;
import cn.zalravia.mobile.common.GoodsCategoryItem;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.util.AppConfig;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final CategorysActivity activity;

    ResultItemClickListener(CategorysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.backButton.getVisibility()== View.VISIBLE){
            GoodsCategoryItem item = activity.subCategoryAdapter.getCategoryItem(position);
            CityManager.getInstance().saveKeyword(item.getName());
            Intent intent = new Intent(activity, SearchResultFragment.class);
            // The id goes in as text under both AppConfig.CATEGORY_ID_KEY and categoryId;
            // prefixing "" turns the number into a string.
            intent.putExtra(AppConfig.CATEGORY_ID_KEY,"" + activity.selectedCategoryId);
            intent.putExtra("keywords", item.getName());
            intent.putExtra("categoryId", ""+activity.selectedCategoryId);
            intent.putExtra("order", "0");
            intent.putExtra("serchtype",1);
            intent.putExtra(AppConfig.SEARCH_FROM_KEY, AppConfig.PAGE_MODE_ONE);
            activity.startActivity(intent);
        }
    }
}
