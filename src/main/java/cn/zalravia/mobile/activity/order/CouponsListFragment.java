/*
 * Loads the coupons that can be applied to the order held by the hosting UseCouponsActivity and
 * lists them. Once the activity exists, onActivityCreated attaches the row click listener and
 * picks one of two requests by the order's from code. Code 5 asks the activity-coupon method using
 * the first goods item's activity and SKU. Any other code sends every goods item as JSON. Both
 * post to the API router with a callback given this fragment, and CouponAdapter draws each Coupon,
 * ticking the one whose code equals the activity's couponCode.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseFragment;
import cn.zalravia.mobile.common.Coupon;
import cn.zalravia.mobile.common.FindCouponsResponse;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.SendGoodInfo;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CouponsListFragment extends BaseFragment {

    ListView listView;
    CouponAdapter adapter;
    FindCouponsResponse couponsResponse;
    View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View fragmentView = inflater.inflate(R.layout.fragment_coupons_list_layout, container, false);
        listView = (ListView) fragmentView.findViewById(R.id.coupons_list);
        emptyView = fragmentView.findViewById(R.id.empty_layout);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
        // The cast means this fragment only works inside UseCouponsActivity; any other host throws
        // ClassCastException here and in every later cast.
        int fromCode = ((UseCouponsActivity) getActivity()).orderInfoCommit.getFrom();
        // From code 5 takes the activity-coupon request; every other value takes the general
        // coupon request.
        if (fromCode == 5){
            loadActivityCouponList();
        }else{
            loadCouponList();
        }

    }

    private void bindListeners() {
        listView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    private void loadCouponList(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "coupon.findCouponList");
        params.put("sessionId", getApp().getUserSession().getSessionId());
        params.put("userId", getApp().getUserSession().getUserId());
        params.put("usePlatForm", "2");
        // Three address cases: a mention order sends only isMention, an agent order sends
        // receiveId -1 with isAgent and agentId, and otherwise the activity's chosen receiveId is
        // sent.
        if(((UseCouponsActivity) getActivity()).orderInfoCommit.isMention()){
            params.put("isMention", "true");
        }else{
            if(((UseCouponsActivity) getActivity()).isAgent){
                params.put("receiveId", "-1");
                params.put("isAgent", "true");
                params.put("agentId", ((UseCouponsActivity) getActivity()).agentId);
            }else{
                params.put("receiveId", ((UseCouponsActivity) getActivity()).receiveId);
            }
        }
        // Flattens the goods of every order info into one list, so two infos holding 2 and 1 goods
        // produce 3 entries in goodsListJson.
        List<SendGoodInfo> sendGoodInfoList = new ArrayList<>();
        Iterator<OrderInfoCommit.Info> iterator = ((UseCouponsActivity) getActivity()).orderInfoCommit.getOrderInfo().iterator();
        while(iterator.hasNext()) {
            OrderInfoCommit.Info info = iterator.next();
            for (GoodsInfoCommit goodsInfoCommit : info.getGoodsList()) {
                SendGoodInfo info2 = new SendGoodInfo();
                info2.setGoodsId(goodsInfoCommit.getGoodsId());
                info2.setBuyNum(goodsInfoCommit.getBuyNum());
                // The SKU code is URL-encoded before serialization, so the JSON carries the
                // encoded form rather than the raw code.
                info2.setGoodsSpec(AppUtils.urlEncode(goodsInfoCommit.getSkuCode()));
                sendGoodInfoList.add(info2);
            }
        }
        // Serialized with the shared Gson instance held by HttpResponseCallback.
        params.put("goodsListJson", HttpResponseCallback.gson.toJson(sendGoodInfoList));
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new CouponsLoadCallback(this, FindCouponsResponse.class));
    }

    private void loadActivityCouponList(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "coupon.findActivityCouponList");
        params.put("sessionId", getApp().getUserSession().getSessionId());
        params.put("userId", getApp().getUserSession().getUserId());
        params.put("usePlatForm", "2");
        // Only the first goods item of the first order info is read, so an empty order info list
        // or goods list throws IndexOutOfBoundsException.
        String activityId = "" + ((UseCouponsActivity) getActivity()).orderInfoCommit.getOrderInfo().get(0).getGoodsList().get(0).getActivityId();
        params.put("activityId", activityId);
        params.put("activityType", "11");
        params.put("source", "102");
        // indexCode is sent only for a non-empty SKU; the SKU must be non-null here or equals
        // throws NullPointerException.
        if (!((UseCouponsActivity) getActivity()).orderInfoCommit.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode().equals("")) {
            params.put("indexCode", AppUtils.urlEncode(((UseCouponsActivity) getActivity()).orderInfoCommit.getOrderInfo().get(0).getGoodsList().get(0).getSkuCode()));
        }
        // Unlike the general request, a mention order here sends addressType and a fixed receiveId
        // instead of an isMention flag, and a normal address adds its own addressType.
        if(((UseCouponsActivity) getActivity()).orderInfoCommit.isMention()){
            params.put("addressType","102");
            params.put("receiveId", "99999");
        }else{
            if(((UseCouponsActivity) getActivity()).isAgent){
                params.put("receiveId", "-1");
                params.put("isAgent", "true");
                params.put("agentId", ((UseCouponsActivity) getActivity()).agentId);
            }else{
                params.put("addressType","100");
                params.put("receiveId", ((UseCouponsActivity) getActivity()).receiveId);
            }
        }
        showLoading();
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new CouponsReloadCallback(this, FindCouponsResponse.class));
    }

    /**
     * Adapter over the list passed in; it keeps that list itself, so changes made through
     * getCoupons show on the next notify or redraw.
     */
    public class CouponAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<Coupon> coupons;

        public CouponAdapter(Context context, List<Coupon> coupons){
            inflater = LayoutInflater.from(context);
            this.coupons = coupons;
        }

        public List<Coupon> getCoupons() {
            return coupons;
        }

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since coupons carry no id used here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row caches its child views in a ViewHolder tag, and a
            // reused row takes them back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so layout params declared on the item's root are
                // not applied.
                convertView = inflater.inflate(R.layout.item_use_coupons_list_layout, null);
                holder.conditionTv = (TextView) convertView.findViewById(R.id.coupon_condition_tv);
                holder.rangeTv = (TextView) convertView.findViewById(R.id.coupon_range_tv);
                holder.activeTimeTv = (TextView) convertView.findViewById(R.id.coupon_active_time_tv);
                holder.priceTv = (TextView) convertView.findViewById(R.id.coupon_price_tv);
                holder.descTv = (TextView) convertView.findViewById(R.id.coupon_desc_tv);
                holder.useIcon = (ImageView) convertView.findViewById(R.id.coupon_use);
                holder.background = (RelativeLayout) convertView.findViewById(R.id.item_use_coupon_list_coupon_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tick is shown only when the activity has a couponCode and it equals this
            // coupon's code. Each other case sets GONE explicitly because a recycled row may still
            // show it.
            if(((UseCouponsActivity) getActivity()).couponCode != null){
                if(coupons.get(position).getCouponCode().equals(((UseCouponsActivity) getActivity()).couponCode)){
                    holder.useIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.useIcon.setVisibility(View.GONE);
                }
            }else{
                holder.useIcon.setVisibility(View.GONE);
            }
            holder.priceTv.setText("¥ " + coupons.get(position).getCouponMoneyStr());
            // useScope 0 to 3 choose the range text, background and description. Any other value
            // sets none of them, so a recycled row keeps whatever the previous coupon set.
            switch (coupons.get(position).getUseScope()){
                case 0:
                    holder.rangeTv.setText("全场");
                    // For storewide coupons couponAttr also picks the background: 0 gives the
                    // no-threshold style and 1 the spend-threshold style.
                    switch (coupons.get(position).getCouponAttr()){
                        case 0:
                            holder.background.setBackgroundResource(R.drawable.coupon_item_2_bg);
                            holder.conditionTv.setText("无");
                            holder.descTv.setText("全场通用");
                            break;
                        case 1:
                            holder.background.setBackgroundResource(R.drawable.coupon_item_1_bg);
                            holder.conditionTv.setText("满" + coupons.get(position).getNeedMoneyStr() + "元减" + coupons.get(position).getCouponMoneyStr() + "元");
                            holder.descTv.setText("满" + coupons.get(position).getNeedMoneyStr() + "使用");
                            break;
                    }
                    break;
                case 1:
                    holder.rangeTv.setText("指定商品");
                    holder.background.setBackgroundResource(R.drawable.coupon_item_6_bg);
                    holder.descTv.setText("指定商品");
                    break;
                case 2:
                    holder.rangeTv.setText("指定类目");
                    holder.background.setBackgroundResource(R.drawable.coupon_item_5_bg);
                    holder.descTv.setText("指定类目");
                    break;
                case 3:
                    holder.rangeTv.setText("指定店铺");
                    holder.background.setBackgroundResource(R.drawable.coupon_item_4_bg);
                    holder.descTv.setText("指定店铺");
                    break;
            }
            // Sets the condition for every scope. For scope 0 it repeats the nested switch, and
            // for scopes 1 to 3 it is the only place. For example needMoney "100" and couponMoney
            // "10" give "满100元减10元".
            switch (coupons.get(position).getCouponAttr()){
                case 0:
                    holder.conditionTv.setText("无");
                    break;
                case 1:
                    holder.conditionTv.setText("满" + coupons.get(position).getNeedMoneyStr() + "元减" + coupons.get(position).getCouponMoneyStr() + "元");
                    break;
            }
            // The validity text joins the start and valid-until strings with "~".
            holder.activeTimeTv.setText(coupons.get(position).getStartDateStr() + "~" + coupons.get(position).getValidDateStr());
            return convertView;
        }

        /**
         * Holds one row's child views so getView skips findViewById on recycled rows.
         */
        class ViewHolder{
            TextView titleTv;
            TextView priceTv;
            TextView rangeTv;
            TextView conditionTv;
            TextView activeTimeTv;
            TextView descTv;
            ImageView useIcon;
            RelativeLayout background;
        }
    }
}
