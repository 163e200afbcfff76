/*
 * Popup built from pop_order_info_layout that shows an order's goods count and amounts from
 * OrderInfo as yuan strings. It wraps its content, takes focus and uses a transparent background
 * so touches outside close it. A click on the content also closes it through PopupDismissListener.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.OrderListResponse;

/**
 * 订单"更多"弹出框：订单的金额明细
 */
public class OrderPopupWindow extends PopupWindow {

    public OrderPopupWindow(Context context, OrderListResponse.OrderInfo orderInfo) {
        super(context);
        // Inflated without a parent; the popup's own width and height settings below size it.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_order_info_layout, null);
        ((TextView) view.findViewById(R.id.pop_order_goods_num)).setText("共" + orderInfo.getTotalGoodsNum() + "件商品");
        ((TextView) view.findViewById(R.id.pop_order_total_price)).setText("订单金额：￥" + orderInfo.getTotalPriceByYuan());
        ((TextView) view.findViewById(R.id.pop_order_freight)).setText("运费：￥" + orderInfo.getFreightByYuan());
        ((TextView) view.findViewById(R.id.pop_order_coupon)).setText("优惠金额：-￥" + orderInfo.getCouponMoneyShow());
        ((TextView) view.findViewById(R.id.pop_order_pay_price)).setText("实付金额：￥" + orderInfo.getPayPriceByYuan());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it; color 0 keeps
        // that background invisible.
        setBackgroundDrawable(new ColorDrawable(0));
        view.setOnClickListener(new PopupDismissListener(this));
    }

    /**
     * Static, holding only the window it closes.
     */
    static class PopupDismissListener implements View.OnClickListener {
        final PopupWindow popupWindow;

        PopupDismissListener(PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }
    }
}
