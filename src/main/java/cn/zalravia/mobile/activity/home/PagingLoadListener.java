/*
 * Called by the recommend grid when it needs more items. It requests fragment.recommendPage while
 * that page does not exceed pageCount; otherwise it tells the grid that loading is finished and
 * there is nothing to add.
 */
package cn.zalravia.mobile.activity.home;

import cn.zalravia.mobile.view.VerticalGridView;

/**
 * 推荐商品翻页：还有下一页时加载，否则结束加载
 */
class PagingLoadListener implements VerticalGridView.Pagingable {

	final GoodsNewIndexFragment fragment;

	PagingLoadListener(GoodsNewIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMoreItems() {
		if (fragment.recommendPage <= fragment.pageCount) {
			fragment.loadRecommend(false, fragment.recommendPage);
		} else {
			fragment.pageTwoGrid.onFinishLoading(false, null);
		}
	}
}
