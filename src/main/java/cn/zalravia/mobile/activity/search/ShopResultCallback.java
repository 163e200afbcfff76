/*
 * Handles the HTTP response for one page of shop search results and updates the result screen. A
 * response with an empty code and shops appends them, advances the page counter and stops paging
 * after the last page. An empty page or a failure shows an empty-state message on the first page,
 * or a toast on later pages.
 */
package cn.zalravia.mobile.activity.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.SearchListShopRes;
import cn.zalravia.mobile.common.ShopInfoData;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.List;

class ShopResultCallback extends HttpResponseCallback {
    private final SearchResultFragment fragment;

    ShopResultCallback(SearchResultFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBaseResponse content) {
        // The base callback's handling runs first, before the cast to the shop response type given
        // in the constructor.
        super.onSuccess(content);

        SearchListShopRes shopResponse = (SearchListShopRes) content;

        // An empty code counts as success; a null response or any non-empty code leaves the screen
        // unchanged.
        if (shopResponse != null && TextUtils.isEmpty(shopResponse.getCode())) {
            SearchListShopRes.Result result = shopResponse.getResult();
            List<ShopInfoData> shops = result.getData();

            if (shops.size() != 0) {
                fragment.findViewById(R.id.gridview_linealayout).setBackgroundColor(fragment.getResources().getColor(R.color.default_blackgroup_color));
                fragment.lastLoadTime = -1;
                // The page count is read again from every response and replaces the stored value.
                fragment.pageCount = result.getPageCount();
                fragment.shopAdapter.appendShops(shops);
                // For example, with pageCount 2, loading page 2 moves currentPage to 3, which is
                // greater than 2, so paging stops.
                fragment.currentPage++;

                if (fragment.currentPage > fragment.pageCount) {
                    fragment.gridView.onFinishLoading(false, null);
                }
            }
            else {

                // 没有数据
                if (fragment.currentPage == 1) {
                    // An empty first page reveals the empty layout with "no matching shop found";
                    // an empty later page only shows an "already at the end" toast.
                    fragment.findViewById(R.id.search_sans_goods_layout).setVisibility(View.VISIBLE);
                    ((TextView) fragment.findViewById(R.id.search_result_sans_tv)).setText("没有找到您搜索的店铺");
                } else {
                    AppUtils.showToast(fragment, "已经到最后了啊！");
                }
            }
        }
    }

    @Override
    public void onFailure(int errorNo, Throwable e) {
        super.onFailure(errorNo, e);
        // On failure the first page shows the same empty-state message, and later pages show a
        // network-error toast.
        if (fragment.currentPage == 1) {
            fragment.findViewById(R.id.search_sans_goods_layout).setVisibility(View.VISIBLE);
            ((TextView) fragment.findViewById(R.id.search_result_sans_tv)).setText("没有找到您搜索的店铺");
        } else {
            AppUtils.showToast(fragment, "网络异常！");
        }
    }
}
