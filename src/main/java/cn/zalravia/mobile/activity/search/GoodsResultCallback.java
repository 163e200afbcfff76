/*
 * Handles the goods search response for SearchResultFragment by writing straight into that
 * fragment's package-private fields. A usable response keeps the first result and caches the
 * category tree. It enables or dims the filter button, then fills both goods adapters, replacing
 * their rows on page one or appending on later pages. It then advances currentPage and ends paging
 * once it passes pageCount. An empty page or a network failure shows the no-results layout on page
 * one and a toast on later pages.
 */
package cn.zalravia.mobile.activity.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.goodsandshops.GoodsCategoryCache;
import cn.zalravia.mobile.common.CategoryData;
import cn.zalravia.mobile.common.CategoryTree;
import cn.zalravia.mobile.common.GoodsInfo;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.SearchListRes;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppUtils;

import java.util.List;

import org.apache.http.Header;

class GoodsResultCallback extends HttpResponseCallback {
	
	/**
	 * Set from each non-empty page and only read to decide whether filtering is available.
	 */
	private List<CategoryTree> treeList;
	private List<CategoryData> dataList;

	final SearchResultFragment fragment;

	GoodsResultCallback(SearchResultFragment fragmentTmp, Class reponseBodyType) {
		super(reponseBodyType);
		fragment = fragmentTmp;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		SearchListRes res = (SearchListRes) response;
		if (res == null)
			return;
		// A non-empty code ends handling with no change to the screen; only an empty code counts
		// as success.
		if (!TextUtils.isEmpty(res.getCode()))
			return;
		// These null checks also cover responses arriving after onDestroy has cleared the
		// adapters.
		if (fragment.singleColumnAdapter == null)
			return;
		if (fragment.doubleColumnAdapter == null)
			return;
		if (res.getResult() == null)
			return;

		// searchResult keeps only the first response; firstLoad is never reset here or in the
		// fragment, so later searches do not replace it.
		if (fragment.firstLoad) {
			fragment.searchResult = res.getResult();
			fragment.firstLoad = false;
		}
		List<GoodsInfo> list = res.getResult().getGoodsInfoList();
		if (list.size() != 0) {
			fragment.findViewById(R.id.gridview_linealayout).setBackgroundColor(fragment.getResources().getColor(R.color.default_blackgroup_color));
			fragment.findViewById(R.id.search_sans_goods_layout).setVisibility(View.GONE);
			/** 保存接口获取的categoryTree */
			treeList = res.getResult().getCategoryTree();
			GoodsCategoryCache.getInstance().setCategoryTree(treeList);
			dataList = res.getResult().getTypeIdNameCountList();
			// && binds tighter than ||, so filtering is enabled when either the category tree or
			// the type list has entries.
			if (treeList != null && treeList.size() != 0 || dataList != null && dataList.size() != 0) {
				// 有分类或类型数据时启用筛选
				fragment.filterView.setEnabled(true);
				fragment.filterView.setAlpha(1);
			} else {
				// 没有数据时去掉筛选功能
				fragment.filterView.setEnabled(false);
				fragment.filterView.setAlpha(0.5f);
			}
			fragment.pageCount = res.getResult().getPageCount();
			// Page one clears both adapters before adding, so a new search replaces old rows. Both
			// adapters get the same list, so switching columns shows the same goods.
			if (fragment.currentPage == 1) {
				fragment.singleColumnAdapter.getGoodsList().clear();
				fragment.doubleColumnAdapter.getGoodsList().clear();
				fragment.singleColumnAdapter.appendGoods(list);
				fragment.doubleColumnAdapter.addMoreItems(list);
			} else {
				fragment.singleColumnAdapter.appendGoods(list);
				fragment.doubleColumnAdapter.addMoreItems(list);
			}
			// Example: with pageCount 3, loading page 3 makes currentPage 4, which is greater than
			// 3, so the grid stops asking for more.
			fragment.currentPage++;
			// 超过总页数后不再分页加载
			if (fragment.currentPage > fragment.pageCount) {
				fragment.gridView.onFinishLoading(false, null);
			}
		} else {
			// An empty list on page one means nothing matched; on a later page it means the
			// results ran out.
			if (fragment.currentPage == 1) {
				fragment.findViewById(R.id.search_sans_goods_layout).setVisibility(View.VISIBLE);
				((TextView) fragment.findViewById(R.id.search_result_sans_tv)).setText("没有找到您搜索的商品");
			} else {
				AppUtils.showToast(fragment, "没有更多商品了！");
			}
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		// A failure uses the same page-one versus later-page split as an empty list, and does not
		// change currentPage.
		super.onFailure(arg0, arg1, arg2, arg3);
		if (fragment.currentPage == 1) {
			fragment.findViewById(R.id.search_sans_goods_layout).setVisibility(View.VISIBLE);
			((TextView) fragment.findViewById(R.id.search_result_sans_tv)).setText("没有找到您搜索的商品");
		} else {
			AppUtils.showToast(fragment, "没有更多商品了！");
		}
	}

}
