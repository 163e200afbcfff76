/*
 * Returns one page of goods orders, reusing the GoodsOrder type nested in OrderListResponse,
 * together with the total page count.
 */
package cn.zalravia.mobile.common;

import java.util.ArrayList;

public class ReviewOrderListResponse extends HttpBaseResponse {
    private ArrayList<OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder> goodsOrders;

    public ArrayList<OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder> getGoodsOrders() {
        return goodsOrders;
    }

    public void setGoodsOrders(ArrayList<OrderListResponse.OrderInfo.MerchantOrder.GoodsOrder> goodsOrders) {
        this.goodsOrders = goodsOrders;
    }

    /**
     * Defaults to 0 when never set, which is the same value as an explicit zero pages.
     */
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
