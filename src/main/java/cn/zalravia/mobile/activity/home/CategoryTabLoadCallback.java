/*
 * Receives the category tree for CategoryFragment. The top-level categories go into a new
 * ParentCategoryAdapter on the parent list, and the first category's children fill the child
 * adapter, so the first entry is the one shown by default.
 */
package cn.zalravia.mobile.activity.home;

import cn.zalravia.mobile.common.CategoryListResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class CategoryTabLoadCallback extends HttpResponseCallback {

    final CategoryFragment fragment;

    CategoryTabLoadCallback(final CategoryFragment fragment, final Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final HttpBaseResponse rep) {
        this.fragment.hideLoading();

        // The cast assumes the response is a CategoryListResponse.
        final CategoryListResponse result = (CategoryListResponse) rep;

        // With a null or empty list nothing is replaced, and both lists keep what they showed
        // before.
        if (result.getChildren() != null && result.getChildren().size() > 0) {
            this.fragment.parentList
                    .setAdapter(this.fragment.new ParentCategoryAdapter(result
                            .getChildren()));
            this.fragment.categoryAdapter.replaceData(result.getChildren().get(0)
                    .getChildren());

        }
    }

    @Override
    public void onFailure(final int statusCode, final Throwable error) {
        this.fragment.hideLoading();
        // Loading is hidden first, then the base class handles the failure.
        super.onFailure(statusCode, error);
    }
}
