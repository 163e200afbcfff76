/*
 * Shows review comments for a goods item in a paging grid and loads them only after the fragment
 * becomes visible to the user. When it is visible and needLoad is set, it reads the goods id from
 * the hosting activity and requests the current page of reviews. The response goes to a callback
 * that holds this fragment, and later pages are requested through a paging listener attached to
 * the grid. The page counter goes back to 1 when the view is destroyed.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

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

public class ActionGoodsCommentFragement extends BaseFragment {

	/**
	 * The number of reviews asked for in each request, sent as the limit parameter.
	 */
	private static final int PAGE_SIZE = 20;
	protected int currentPage = 1;
	protected String goodsId;
	PagingGridView commentList;
	GoodsReviewAdapter commentAdapter;
	int lastPage;
	protected boolean needLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_goods_comment_layout,
				container, false);
		commentList = (PagingGridView) view
				.findViewById(R.id.goods_detail_comment_list);
		initViews();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && needLoad) {
			// The cast means the fragment must be hosted by an ActionGoodsDetailActivity; no
			// request is sent while the id is null.
			goodsId = ((ActionGoodsDetailActivity)getActivity()).getGoodsId();
			if(goodsId != null){
				loadComments(currentPage);
			}
		} 
	}
	private void initViews(){
		commentAdapter = new GoodsReviewAdapter(getActivity());
		commentList.setHasMoreItems(true);
		// The paging listener gets this fragment, so it can call loadComments for later pages.
		commentList.setPagingableListener(new CommentPagingListener(this));
	}
	protected void loadComments(int page){
		Map<String, String> params = new HashMap();
		params.put("method", "mall.goods.reviewList");
		params.put("goodsId", goodsId);
		params.put("currentPage", ""+page);
		params.put("limit", ""+PAGE_SIZE);
		HttpClient2.getSignedWithContext(getActivity(), AppConfig.API_ROUTER_URL, params,
				new CommentReviewCallback(this, GoodsReviewResponse.class));
	}
	public void onDestroyView() {
        super.onDestroyView();
        // Resetting here makes a recreated view request page 1 again, not the last page it
        // reached.
        currentPage = 1;
    }
}
