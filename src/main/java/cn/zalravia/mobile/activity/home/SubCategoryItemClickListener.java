/*
 * Item click handler for the child grid of one group in NewCategoryActivity's category list; it
 * opens the search result screen for the clicked child category. The group index is fixed at
 * construction, and the clicked position picks the child within that group. For example, position
 * 3 in group 1 reads categories.get(1).getChildren().get(3). Like CategoryLinkClickListener, it
 * copies the link's category id, keywords and tag only when they are non-empty, then adds the same
 * fixed extras.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.search.SearchResultFragment;
import cn.zalravia.mobile.util.AppConfig;

class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final NewCategoryActivity.GroupCategoryAdapter binder;
    /**
     * This must still be a valid index into binder.categories when the click happens.
     */
    final int groupPosition;

    SubCategoryItemClickListener(final NewCategoryActivity.GroupCategoryAdapter binder,
            final int groupPosition) {
        super();
        this.binder = binder;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {

        final Intent intent = new Intent(this.binder.activity,
                SearchResultFragment.class);
        // Null and empty strings both count as missing, so no extra is added for them.
        if (!TextUtils.isEmpty(this.binder.categories
                .get(this.groupPosition).getChildren()
                .get(position).getLinkUrl().getCategoryId())) {
            intent.putExtra(AppConfig.CATEGORY_ID_KEY,
                    this.binder.categories
                            .get(this.groupPosition).getChildren()
                            .get(position)
                            .getLinkUrl().getCategoryId());
        }

        if (!TextUtils.isEmpty(this.binder.categories
                .get(this.groupPosition).getChildren()
                .get(position).getLinkUrl().getKeywords())) {
            intent.putExtra(
                    "keywords",
                    this.binder.categories
                            .get(this.groupPosition).getChildren()
                            .get(position).getLinkUrl()
                            .getKeywords());
        }
        if (!TextUtils.isEmpty(this.binder.categories
                .get(this.groupPosition).getChildren()
                .get(position).getLinkUrl().getTag())) {
            intent.putExtra(
                    "tag",
                    this.binder.categories
                            .get(this.groupPosition).getChildren()
                            .get(position).getLinkUrl().getTag());
        }
        // order is put as the String "0" and serchtype as the int 1; the receiver has to read each
        // one with the matching getter.
        intent.putExtra("order", "0");
        intent.putExtra("serchtype", 1);
        intent.putExtra(AppConfig.SEARCH_FROM_KEY, AppConfig.PAGE_MODE_ONE);

        this.binder.activity.startActivity(intent);
    }

}
