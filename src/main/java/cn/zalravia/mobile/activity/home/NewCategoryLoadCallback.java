/*
 * Receives the category tree for NewCategoryActivity and fills both of its lists. The top-level
 * categories go into a new ParentCategoryAdapter, and the first category's children go to the
 * child adapter through setCategories. The loading indicator is hidden on success and on failure
 * alike.
 */
package cn.zalravia.mobile.activity.home;

import cn.zalravia.mobile.common.CategoryListResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class NewCategoryLoadCallback extends HttpResponseCallback {

    final NewCategoryActivity activity;

    NewCategoryLoadCallback(final NewCategoryActivity activity, final Class cls) {
        super(cls);

        this.activity = activity;
    }

    @Override
    public void onSuccess(final HttpBaseResponse rep) {

        this.activity.hideLoading();

        // The cast assumes the response is a CategoryListResponse.
        final CategoryListResponse result = (CategoryListResponse) rep;

        // Null or empty data leaves both lists as they were.
        if ((result.getChildren() != null) && (result.getChildren().size() > 0)) {
            // ParentCategoryAdapter is an inner class, so it is created through the activity
            // instance.
            this.activity.parentListView.setAdapter(this.activity.new ParentCategoryAdapter(result
                    .getChildren()));

            this.activity.categoryAdapter.setCategories(result.getChildren().get(0)
                    .getChildren());
        }
    }

    @Override
    public void onFailure(final int statusCode, final Throwable error) {
        this.activity.hideLoading();
        // The base class handles the failure after loading is hidden.
        super.onFailure(statusCode, error);
    }
}
