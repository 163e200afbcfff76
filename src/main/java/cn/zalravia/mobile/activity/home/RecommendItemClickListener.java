/*
 * Opens GoodsDetailActivity for the tapped recommended goods, passing its numeric id as a string
 * extra under "goodsId".
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.common.HomeRecommendResponse.RecommendGoods;

/**
 * 推荐商品点击：进入商品详情
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsNewIndexFragment fragment;

	RecommendItemClickListener(GoodsNewIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from pageTwoAdapter by position, not from parent, so position must
		// match that adapter's index.
		RecommendGoods goods = (RecommendGoods) fragment.pageTwoAdapter.getItem(position);
		Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
		intent.putExtra("goodsId", String.valueOf(goods.getId()));
		fragment.startActivity(intent);
	}
}
