/*
 * Extends the order list adapter with an extra last child row that shows the buyer's remark when a
 * merchant order has a non-empty remark. Child counts and child views share one layout: goods rows
 * sit at positions 0 to size-1, and the remark row, when present, sits at position size. The
 * parent adapter draws every goods row.
 */
package cn.zalravia.mobile.activity.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.OrderListResponse;

import java.net.URLDecoder;
import java.util.ArrayList;

public class MerchantOrderExpandableAdapter extends OrderListAdapter {
    private BaseActivity activity2;

    public MerchantOrderExpandableAdapter(BaseActivity activity, ArrayList<OrderListResponse.OrderInfo.MerchantOrder> merchantOrders) {
        super(activity, null,merchantOrders);
        this.activity2 = activity;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        OrderListResponse.OrderInfo.MerchantOrder merchantOrder = orders.get(groupPosition);
        if (merchantOrder == null) {
            return 0;
        }
        if (merchantOrder.getRemark() != null && !merchantOrder.getRemark().equals("")) {
            // For example, three goods and a remark give four children; without a remark, three.
            return orders.get(groupPosition).getGoodsOrders().size() + 1;
        } else {
            return orders.get(groupPosition).getGoodsOrders().size();
        }

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        OrderListResponse.OrderInfo.MerchantOrder merchantOrder = (OrderListResponse.OrderInfo.MerchantOrder) getGroup(groupPosition);
        View childView;//最后一条，显示备注信息
        // A position equal to the goods count can only be the remark row, because getChildrenCount
        // adds that row only when a remark exists.
        if (merchantOrder.getGoodsOrders().size() == childPosition) {
            // The remark row is inflated fresh each time and ignores convertView.
            childView = inflater.inflate(R.layout.details_remark_layout, null);
            TextView remarkView = (TextView) childView.findViewById(R.id.details_remark_textView);
            if (merchantOrder.getRemark() != null && !merchantOrder.getRemark().equals("")) {
                // The remark is URL-decoded before display, so stored text such as %20 shows as a
                // space.
                remarkView.setText("买家留言：" + URLDecoder.decode(merchantOrder.getRemark()));
            }
        } else {
            childView = super.getChildView(groupPosition, childPosition,isLastChild, convertView, parent);
        }
        return childView;
    }
}
