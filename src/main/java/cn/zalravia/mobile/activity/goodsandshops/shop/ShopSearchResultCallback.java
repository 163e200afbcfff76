/*
 * Applies a search-list response to ShopSearchFragment. A non-empty page fills both the single-
 * and double-column adapters and advances currentPage. An empty first page shows the no-goods
 * hint, and an empty later page shows an end-of-list toast. Sort listeners reset currentPage to 1,
 * so the next response replaces the lists. ShopSearchScrollListener compares currentPage with the
 * pageCount stored here to decide whether to fetch more.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.goodsandshops.GoodsCategoryCache;
import cn.zalravia.mobile.common.CategoryTree;
import cn.zalravia.mobile.common.GoodsInfo;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.SearchListRes;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.List;

import org.apache.http.Header;

class ShopSearchResultCallback extends HttpResponseCallback{
    final ShopSearchFragment fragment;
    ShopSearchResultCallback(final ShopSearchFragment fragment,final Class s){
        super(s);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        // Only a response with an empty code is handled; a null response or any non-empty code
        // leaves the screen unchanged.
        SearchListRes res = (SearchListRes) response;
        if (res != null && TextUtils.isEmpty(res.getCode())) {
            List<CategoryTree> tree = null;
            if (res.getResult() != null) {
                List<GoodsInfo> result = res.getResult().getGoodsInfoList();
                if (result.size() != 0) {
                    //设置gridview的背景色
                    fragment.findViewById(R.id.gridview_linealayout).setBackgroundColor(fragment.getResources().getColor(R.color.default_blackgroup_color));

                    fragment.findViewById(R.id.search_sans_goods_layout).setVisibility(View.GONE);
                    // pageCount is refreshed on each non-empty page, so the scroll listener's
                    // limit follows the server.
                    fragment.pageCount = res.getResult().getPageCount();
                    // Page 1 means a new search or sort, so old goods are cleared before
                    // appending; later pages just append.
                    if (fragment.currentPage == 1) {
                        fragment.singleColumnAdapter.getGoodsList().clear();
                        fragment.doubleColumnAdapter.getGoodsList().clear();

                        fragment.singleColumnAdapter.appendGoods(result);
                        fragment.doubleColumnAdapter.addMoreItems(result);
                    } else {
                        fragment.singleColumnAdapter.appendGoods(result);
                        fragment.doubleColumnAdapter.addMoreItems(result);
                    }
                    // The page advances only after a non-empty page: after page 3 of 3 it becomes
                    // 4, and the scroll listener stops loading.
                    fragment.currentPage++;
                } else {
                    if (fragment.currentPage == 1) {
                        //显示无商品提示
                        fragment.findViewById(R.id.search_sans_goods_layout).setVisibility(View.VISIBLE);
                        ((TextView)fragment.findViewById(R.id.search_result_sans_tv)).setText("没有找到您搜索的商品");

                    } else {
                        AppUtils.showToast(fragment, "已经到最后了啊！");
                    }
                }
                tree = res.getResult().getCategoryTree();
            }
            //缓存分类条
            if (GoodsCategoryCache.getInstance().getCategoryTree() == null && "4".equals(fragment.params.get("order"))) {
                GoodsCategoryCache.getInstance().setCategoryTree(tree);
            }
        }
    }
}
