/*
 * Handles the reply to the fragment's review-list request, which feeds a one-review preview. When
 * the reply's code is empty, it makes sure the fragment has a review adapter, binds it to the
 * comment grid and gives it a list holding at most the first review. Failure is left to the base
 * callback.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.text.TextUtils;

import cn.zalravia.mobile.activity.goodsandshops.GoodsReviewAdapter;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

import java.util.ArrayList;
import java.util.List;

class GoodsReviewCallback extends HttpResponseCallback {
	final GoodsFormatFragment fragment;

	GoodsReviewCallback(GoodsFormatFragment fragment, Class rawType) {
		super(rawType);
		this.fragment = fragment;
	}

	/**
	 * Nothing changes when the reply carries a code. An empty code is the success marker.
	 */
	@Override
	public void onSuccess(HttpBaseResponse response) {
		super.onSuccess(response);
		GoodsReviewResponse raviews = (GoodsReviewResponse) response;
		if (TextUtils.isEmpty(raviews.getCode())) {
			// The adapter usually exists already from showGoodsDetail. A new one is made only if
			// it is null.
			if (fragment.adapter == null) {
				fragment.adapter = new GoodsReviewAdapter(fragment.getActivity());
			}
			fragment.commentGrid.setAdapter(fragment.adapter);
			// Holds zero or one review. An empty or null review list still passes an empty list to
			// setData, which leaves the preview empty.
			List list = new ArrayList();
			if (raviews.getGoodsReviewList() != null && !raviews.getGoodsReviewList().isEmpty()) {
				list.add(raviews.getGoodsReviewList().get(0));
			}
			fragment.adapter.setData(list);

		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
	}

}
