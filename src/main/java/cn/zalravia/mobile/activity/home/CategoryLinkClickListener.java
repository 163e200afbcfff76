/*
 * Click handler for one category entry in NewCategoryActivity's grouped list; it opens the search
 * result screen filtered by that entry's link. The entry is fixed by the position given at
 * construction. The link's category id, keywords and tag are each copied into the intent only when
 * non-empty, followed by fixed order, search type and entry-mode extras.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.activity.search.SearchResultFragment;
import cn.zalravia.mobile.util.AppConfig;

class CategoryLinkClickListener implements View.OnClickListener {

    final NewCategoryActivity.GroupCategoryAdapter binder;
    final int position;

    CategoryLinkClickListener(final NewCategoryActivity.GroupCategoryAdapter binder,
            final int position) {
        super();
        this.binder = binder;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.binder.activity,
                SearchResultFragment.class);
        // TextUtils.isEmpty is true for null as well as "", so an absent link field adds no extra
        // and the receiver sees it as missing.
        if (!TextUtils.isEmpty(this.binder.categories.get(this.position)
                .getLinkUrl().getCategoryId())) {
            intent.putExtra(
                    AppConfig.CATEGORY_ID_KEY,
                    this.binder.categories.get(this.position).getLinkUrl()
                            .getCategoryId());
        }

        if (!TextUtils.isEmpty(this.binder.categories.get(this.position)
                .getLinkUrl().getKeywords())) {
            intent.putExtra(
                    "keywords",
                    this.binder.categories.get(this.position).getLinkUrl()
                            .getKeywords());
        }
        if (!TextUtils.isEmpty(this.binder.categories.get(this.position)
                .getLinkUrl().getTag())) {
            intent.putExtra("tag",
                    this.binder.categories.get(this.position).getLinkUrl()
                            .getTag());
        }
        // "order" goes in as the String "0" and "serchtype" as the int 1, so the receiver must
        // read them with getStringExtra and getIntExtra respectively, or it gets the default
        // value.
        intent.putExtra("order", "0");
        intent.putExtra("serchtype", 1);
        // Same entry mode as the home search button and the sub-category click handler.
        intent.putExtra(AppConfig.SEARCH_FROM_KEY, AppConfig.PAGE_MODE_ONE);

        this.binder.activity.startActivity(intent);
    }

}
