/*
 * Shows a shop's coupons in a bottom popup on the goods detail screen and lets the user claim one.
 * The constructor builds the window and its content, then showCoupons binds a ShopCouponResponse
 * to the list through CouponListAdapter. Each row's button goes through CouponReceiveClickListener
 * to receiveCoupon, which posts the claim and hands the reply to ReceiveCouponCallback. The
 * context passed in is cast to Activity and BaseActivity along that path, so it must be an
 * activity.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.common.ReceiveCouponResponse;
import cn.zalravia.mobile.common.ShopCouponResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 商品详情页面优惠券弹窗
 */
public class CouponPopupWindow extends PopupWindow {

    /**
     * Package-visible so the click listener and the coupon callback can reach the activity for
     * application access, toasts and login.
     */
    Context context;
    private ListView couponList;

    public CouponPopupWindow(Context context) {
        super(context);
        this.context = context;
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Being focusable and outside-touchable with a background set lets a tap outside the
        // window dismiss it.
        this.setOutsideTouchable(true);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ScreenUtils.getScreenHeight(context) * 3 / 4);
        // couponList is assigned while building the content, so showCoupons relies on this step
        // having run in the constructor.
        this.setContentView(createContentView());

        setAnimationStyle(R.style.anim_menu_bottombar);
    }

    private View createContentView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_goods_coupon_list_layout, null);
        // The info panel gets the same three-quarter height and is pinned to the bottom of its
        // RelativeLayout parent, matching the window height set in the constructor.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, ScreenUtils.getScreenHeight(context) * 3 / 4);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        inflate.findViewById(R.id.info_parent).setLayoutParams(params);
        couponList = (ListView) inflate.findViewById(R.id.coupons_list);
        inflate.findViewById(R.id.button_finish).setOnClickListener(new DismissClickListener(this));
        return inflate;
    }

    /**
     * Each call installs a new adapter, so the rows are rebuilt from the given response. Its
     * coupon type list must not be null, because getCount reads its size.
     */
    public void showCoupons(final ShopCouponResponse data) {
        couponList.setAdapter(new CouponListAdapter(data));
    }

    /**
     * Needs a user session, because sessionId and userId are read from it directly.
     * CouponReceiveClickListener ensures this by sending the user to login when there is no
     * session.
     */
    public void receiveCoupon(String couponTypeId) {
        MallApplication application = (MallApplication) ((Activity) context).getApplication();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "coupon.userReceiveCoupon");
        params.put("sessionId", application.getUserSession().getSessionId());
        params.put("userId", application.getUserSession().getUserId());
        params.put("couponTypeId", couponTypeId);
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new ReceiveCouponCallback(this, ReceiveCouponResponse.class));
    }

    class CouponListAdapter extends BaseAdapter {
        // 外部弹窗，供点击监听使用
        final CouponPopupWindow couponPopupWindow = CouponPopupWindow.this;
        ShopCouponResponse coupons;

        public CouponListAdapter(ShopCouponResponse data) {
            this.coupons = data;
        }

        @Override
        public int getCount() {
            return coupons.getCouponTypeResponses().size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.getCouponTypeResponses().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows reuse convertView and its tagged holder, so only a new view inflates the layout
            // and looks up the text views.
            CouponViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new CouponViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_coupons_list_layout, null);
                viewHolder.priceText = (TextView) convertView.findViewById(R.id.coupon_price);
                viewHolder.ruleText = (TextView) convertView.findViewById(R.id.coupon_text01);
                viewHolder.buttonText = (TextView) convertView.findViewById(R.id.coupon_button);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CouponViewHolder) convertView.getTag();
            }

            viewHolder.priceText.setText(formatPrice(coupons.getCouponTypeResponses().get(position).getCouponAmount()));

            // Coupon attribute 0 shows a zero threshold and 1 shows the formatted meet amount; any
            // other value leaves whatever ruleText already shows.
            switch (coupons.getCouponTypeResponses().get(position).getCouponAttr()) {
                case 0:
                    viewHolder.ruleText.setText("订单满" + 0 + "元可用（不含运费）");
                    break;
                case 1:
                    viewHolder.ruleText.setText("订单满" + formatPrice(coupons.getCouponTypeResponses().get(position).getCouponMeetAmount()) + "元可用（不含运费）");
                    break;
            }

            // A new listener is attached on every bind, so a recycled button always claims the
            // coupon at its current position.
            viewHolder.buttonText.setOnClickListener(new CouponReceiveClickListener(this, position));
            return convertView;
        }

        /**
         * Drops a ".00" fraction only: "20.00" becomes "20", while "20.50" and "20" are returned
         * unchanged.
         */
        private String formatPrice(String couponAmount) {
            String[] split = couponAmount.split("\\.");
            if (split.length == 2 && split[1].equals("00")) {
                return split[0];
            }
            return couponAmount;
        }

        class CouponViewHolder {
            TextView priceText;
            TextView ruleText;
            TextView extraText;
            TextView buttonText;
        }
    }
}
