/*
 * Handles one page of home-page recommended goods. On success it stores the total page count,
 * advances recommendPage and hands the goods to pageTwoGrid; an error, a missing goods list or a
 * failed request all end loading.
 */
package cn.zalravia.mobile.activity.home;

import cn.zalravia.mobile.common.HomeRecommendResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

/**
 * 首页推荐商品（分页）回调
 */
class RecommendRequestCallback extends HttpResponseCallback {

	final GoodsNewIndexFragment fragment;

	RecommendRequestCallback(GoodsNewIndexFragment fragment, Class clazz) {
		super(clazz);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(HttpBaseResponse response) {
		HomeRecommendResponse result = (HomeRecommendResponse) response;
		if (result.isSuccess() && result.getGoodsList() != null) {
			fragment.pageCount = result.getPageCount();
			fragment.recommendPage++;
			// More pages remain only while the advanced page is still within pageCount. For
			// example, after page 3 of 3 loads, recommendPage becomes 4 and the grid stops paging.
			fragment.pageTwoGrid.onFinishLoading(
					fragment.recommendPage <= fragment.pageCount,
					result.getGoodsList());
		} else {
			fragment.pageTwoGrid.onFinishLoading(false, null);
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
		fragment.pageTwoGrid.onFinishLoading(false, null);
	}
}
