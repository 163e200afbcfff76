/*
 * Shows a goods item's reviews in a paging grid, fetched page by page from the API router. When
 * the fragment becomes visible while needsLoad is set, it reads the goods id from the host
 * activity and requests currentPage. Responses go to ReviewResponseCallback, and more pages are
 * requested through CommentLoadMoreListener; both receive this fragment.
 */
package cn.zalravia.mobile.activity.goodsandshops.robbuy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.activity.goodsandshops.GoodsReviewAdapter;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.paging.gridview.PagingGridView;

import java.util.HashMap;
import java.util.Map;

/**
 * 热购商品评论
 */
public class RobBuyCommentFragment extends BaseFragment {

	PagingGridView commentList;
	GoodsReviewAdapter adapter;
	private static final int PAGE_SIZE = 20;
	private String goodsId;
	boolean needsLoad = true;
	int currentPage = 1;
	int pageCount;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods_comment_layout,
				container, false);

		commentList = (PagingGridView) view
				.findViewById(R.id.goods_detail_comment_list);
		context = getActivity();
		initList();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * @see android.support.v4.app.Fragment#setUserVisibleHint(boolean)
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && needsLoad) {
			// The cast requires the host to be a RobBuyDetailActivity; a null goods id skips the
			// request.
			goodsId = ((RobBuyDetailActivity) getActivity()).getGoodsId();
			// 说明用户已经选择过，则加载数据
			if (goodsId != null) {
				loadComments(currentPage);
			}
		}
	}

	private void initList() {
		adapter = new GoodsReviewAdapter(context);
		commentList.setHasMoreItems(true);
		commentList.setPagingableListener(new CommentLoadMoreListener(this));
	}

	/**
	 * Pages are one-based with PAGE_SIZE reviews each, so page 3 asks for reviews 41 to 60; the
	 * numbers are sent as strings.
	 */
	final void loadComments(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.goods.reviewList");
		params.put("goodsId", goodsId);
		params.put("currentPage", "" + page);
		params.put("limit", "" + PAGE_SIZE);
		HttpClient2.getSignedWithContext(getActivity(), AppConfig.API_ROUTER_URL, params,
				new ReviewResponseCallback(this, GoodsReviewResponse.class));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resetting here makes the next visible hint reload from page 1 instead of continuing the
		// old page.
		currentPage = 1;
		needsLoad = true;
	}
}
