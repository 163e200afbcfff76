/*
 * Receives the top-level category list for CategorysActivity. It builds a TopCategoryAdapter over
 * the list, with the activity as its sub-category listener, and shows it in the result list. The
 * loading indicator is hidden on both success and failure, and failure also shows the
 * http_fail_msg toast.
 */
package cn.zalravia.mobile.activity.home;

import android.text.TextUtils;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.CategorysResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

class TopCategoriesCallback extends HttpResponseCallback {
    final CategorysActivity activity;

    TopCategoriesCallback(CategorysActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        activity.hideLoading();
        CategorysResponse categorysResponse = (CategorysResponse) response;
        // A null response or non-empty code keeps the previous adapter and shows no message.
        if(categorysResponse!=null&& TextUtils.isEmpty(categorysResponse.getCode())){
            activity.goodsCategories = categorysResponse.getGoodsCategorys();
            activity.categoryAdapter = new TopCategoryAdapter(activity, activity.goodsCategories, activity);
            activity.resultList.setAdapter(activity.categoryAdapter);
        }
    }

    @Override
    public void onFailure(int errorNo, Throwable error) {
        super.onFailure(errorNo, error);
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getString(R.string.http_fail_msg));
    }
}
