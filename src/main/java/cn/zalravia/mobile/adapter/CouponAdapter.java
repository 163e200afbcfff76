/*
 * List adapter for a user's coupons. Each row shows validity dates, shop name, scope, condition
 * and amount, and its background is chosen by the coupon's scope. setCoupons swaps the whole list
 * and redraws, and the count and item lookups treat a null list as empty. In getView, useScope
 * picks the range label, the background and whether the enter link shows, while couponAttr picks
 * the condition text.
 */
package cn.zalravia.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.Coupon;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private ArrayList<Coupon> coupons;

    public CouponAdapter(Context context, ArrayList<Coupon> coupons) {
        this.inflater = LayoutInflater.from(context);
        this.coupons = coupons;
    }

    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons != null ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return coupons != null ? coupons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        View view = convertView;

        if (view == null) {
            view = this.inflater.inflate(R.layout.coupon_own_list_item_layout, null);
            holder = new CouponViewHolder();
            holder.moneyView = (TextView) view.findViewById(R.id.coupon_money_textview);
            holder.timeView = (TextView) view.findViewById(R.id.coupon_active_time_textview);
            holder.conditionView = (TextView) view.findViewById(R.id.coupon_condition_textview);
            holder.rangeView = (TextView) view.findViewById(R.id.coupon_range_textview);
            holder.shopView = (TextView) view.findViewById(R.id.coupon_no_textview);
            holder.backgroundLayout = view.findViewById(R.id.layout1);
            holder.moneyTypeView = (TextView) view.findViewById(R.id.coupon_text_money);
            holder.enterView = (TextView) view.findViewById(R.id.click_enter_page_textView);
            view.setTag(holder);
        } else {
            holder = (CouponViewHolder) view.getTag();
        }

        Coupon coupon = (Coupon) getItem(position);
        // The validity range is the start and valid date strings joined by a tilde.
        holder.timeView.setText(coupon.getStartDateStr() + "~" + coupon.getValidDateStr());
        String shopName = coupon.getShopName();
        // An empty or null shop name falls back to a fixed label.
        if (TextUtils.isEmpty(shopName)) {
            holder.shopView.setText("SampleStore");
        } else {
            holder.shopView.setText(shopName);
        }
        // A default condition text. The couponAttr switch below replaces it only for attr 0 or 1.
        holder.conditionView.setText("无");
        // Scope 0 hides the enter link. Its money-type text and background depend on couponAttr:
        // attr 1 builds its text from getNeedMoneyStr.
        if (coupon.getUseScope() == 0) {
            holder.rangeView.setText("全场");
            holder.enterView.setVisibility(View.GONE);
            switch (coupon.getCouponAttr()) {
                case 0:
                    holder.moneyTypeView.setText("全场通用");
                    holder.backgroundLayout.setBackgroundResource(R.drawable.coupon_item_2_bg);
                    break;
                case 1:
                    holder.moneyTypeView.setText("满" + coupon.getNeedMoneyStr() + "使用");
                    holder.backgroundLayout.setBackgroundResource(R.drawable.coupon_item_1_bg);
                    break;
            }
        } else if (coupon.getUseScope() == 1) {
            holder.rangeView.setText("指定商品");
            holder.backgroundLayout.setBackgroundResource(R.drawable.coupon_item_6_bg);
            holder.moneyTypeView.setText("适用商品");
            holder.enterView.setVisibility(View.VISIBLE);
        } else if (coupon.getUseScope() == 2) {
            holder.rangeView.setText("指定类目");
            holder.backgroundLayout.setBackgroundResource(R.drawable.coupon_item_5_bg);
            holder.moneyTypeView.setText("适用类目");
            holder.enterView.setVisibility(View.VISIBLE);
        } else if (coupon.getUseScope() == 3) {
            holder.rangeView.setText("指定店铺");
            holder.backgroundLayout.setBackgroundResource(R.drawable.coupon_item_4_bg);
            holder.moneyTypeView.setText("适用店铺");
            holder.enterView.setVisibility(View.VISIBLE);
        }
        switch (coupon.getCouponAttr()) {
            case 0:
                holder.conditionView.setText("无");
                break;
            case 1:
                // Example: need money 100 and coupon money 10 give 满100减10.
                holder.conditionView.setText("满" + coupon.getNeedMoneyStr() + "减" + coupon.getCouponMoneyStr());
                break;
        }
        String moneyStr = coupon.getCouponMoneyStr();
        // The amount passes through trimMoneyZeros, so whole amounts show without decimals.
        holder.moneyView.setText(trimMoneyZeros(moneyStr));
        return view;
    }

    /**
     * Removes every ".00" substring, so 50.00 becomes 50 while 12.50 stays as it is. A null amount
     * is returned as null.
     */
    private String trimMoneyZeros(String money) {
        if (money == null) {
            money = null;
        } else {
            if (money.contains(".00")) {
                money = money.replace(".00", "");
            }
        }
        return money;
    }

    /**
     * Holds the row's views in the view tag, so recycled rows skip the findViewById lookups.
     */
    static class CouponViewHolder {
        TextView moneyView;
        TextView timeView;
        TextView conditionView;
        TextView rangeView;
        TextView shopView;
        View backgroundLayout;
        TextView moneyTypeView;
        TextView enterView;
    }
}
