/*
 * Handles the order-count response for OwnFragment by storing it as the fragment's orderCount.
 * Only when the response code is null or empty does it fill the grid with an OrderStatusAdapter
 * and write the goods and shop collection counts into their text views.
 */
package cn.zalravia.mobile.activity.user;

import cn.zalravia.mobile.adapter.OrderStatusAdapter;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.NotDoOrderCountResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;

class NotDoOrderCountCallback extends HttpResponseCallback {

    final OwnFragment fragment;

    NotDoOrderCountCallback(OwnFragment fragment, Class responseType) {
        super(responseType);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final HttpBaseResponse response) {
        fragment.logger.e("login message: " + response.getMessage());
        // 设置订单状态信息
        fragment.orderCount = (NotDoOrderCountResponse) response;
        // The cast above runs before this check, so orderCount is replaced even when the code
        // reports an error. Any non-empty code, including "21", leaves the views untouched.
        if (response.getCode() != null && !response.getCode().equals("")) {
            if (response.getCode().equals("21")) {
            }
        } else {
            //加载订单各种操作列表
            fragment.gridView.setAdapter(new OrderStatusAdapter(fragment.getActivity(), fragment.orderCount));

            //加载商品和店铺收藏数
            fragment.goodsCountView.setText(String.valueOf(fragment.orderCount.getCollectGoodsStatistics()));
            fragment.storeCountView.setText(String.valueOf(fragment.orderCount.getCollectShopStatistics()));
        }
    }

    /**
     * Failures are ignored, so the grid and the counts keep their previous values.
     */
    @Override
    public void onFailure(final int statusCode, final Throwable throwable) {

    }
}
