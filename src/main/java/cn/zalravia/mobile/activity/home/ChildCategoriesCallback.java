/*
 * Handles the reply to a child-category request for CategorysActivity. When the reply holds items,
 * it fills the sub-category adapter, shows the back button and switches the result list to that
 * adapter; an empty list only shows a toast. ResultItemClickListener and BackClickListener2 read
 * the back button's visibility to tell which list is showing.
 */
package cn.zalravia.mobile.activity.home;

import android.text.TextUtils;
import android.view.View;

import cn.zalravia.mobile.common.ChildCategoryListByIdRes;
import cn.zalravia.mobile.common.GoodsCategoryItem;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.List;

class ChildCategoriesCallback extends HttpResponseCallback {
    final CategorysActivity activity;

    ChildCategoriesCallback(CategorysActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        ChildCategoryListByIdRes childCategorysResponse = (ChildCategoryListByIdRes) response;
        // An empty code means success; a null response or a non-empty code is ignored and no
        // message is shown.
        if(childCategorysResponse!=null&& TextUtils.isEmpty(childCategorysResponse.getCode())){
            List<GoodsCategoryItem> goodsCategorys = childCategorysResponse.getGoodsCategorys();
            if(goodsCategorys!=null&&goodsCategorys.size()>0){
                activity.subCategoryAdapter.setItems(goodsCategorys);
                activity.backButton.setVisibility(View.VISIBLE);
                activity.resultList.setAdapter(activity.subCategoryAdapter);
            }else{
                // A null or empty list leaves the current adapter and back button as they are.
                AppUtils.showToast(activity,"此栏目正在建设,敬请期待！");
            }
        }
    }

    @Override
    public void onFailure(int errorNo, Throwable error) {
        super.onFailure(errorNo, error);
    }
}
