/*
 * Item-click handler for one section's child grid in CategoryFragment. It builds a search request
 * from the tapped child's link and starts SearchResultFragment through the owning fragment. The
 * section index is fixed when the listener is built, while the child index comes from each click,
 * so each listener serves exactly one section.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.activity.search.SearchResultFragment;
import cn.zalravia.mobile.util.AppConfig;

class SectionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CategoryFragment.CategorySectionAdapter holder;
    /**
     * Index into holder.categories; position2 in onItemClick then indexes that section's children.
     */
    final int position;

    SectionItemClickListener(CategoryFragment.CategorySectionAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view,
                            int position2, long id) {
        Intent intent = new Intent(holder.categoryFragment.getActivity(), SearchResultFragment.class);
        // Category id, keywords and tag are each added only when non-empty, so the result screen
        // gets just the filters the link defines. For example, a link with only keywords yields no
        // category id or tag extras.
        if (!TextUtils.isEmpty(holder.categories.get(position).getChildren().get(position2).getLinkUrl().getCategoryId())) {
            intent.putExtra(AppConfig.CATEGORY_ID_KEY, holder.categories.get(position).getChildren().get(position2).getLinkUrl().getCategoryId());
        }
        if (!TextUtils.isEmpty(holder.categories.get(position).getChildren().get(position2).getLinkUrl().getKeywords())) {
            intent.putExtra("keywords", holder.categories.get(position).getChildren().get(position2).getLinkUrl().getKeywords());
        }
        if (!TextUtils.isEmpty(holder.categories.get(position).getChildren().get(position2).getLinkUrl().getTag())) {
            intent.putExtra("tag", holder.categories.get(position).getChildren().get(position2).getLinkUrl().getTag());
        }
        // Order "0" and search type 1 are always sent, whatever the link holds, so every search
        // from a section item carries them.
        intent.putExtra("order", "0");
        intent.putExtra("serchtype", 1);
        intent.putExtra(AppConfig.SEARCH_FROM_KEY,
                AppConfig.PAGE_MODE_ONE);
        holder.categoryFragment.startActivity(intent);
    }
}
