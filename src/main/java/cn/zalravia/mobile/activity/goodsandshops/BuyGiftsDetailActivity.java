/*
 * Shows a buy-with-gifts activity. loadData takes the activity id from the launching intent and
 * posts a request for that activity's free goods. bindData fills a title and a checkable list from
 * the inherited activityInfo. Selection flags live on the FreeGoods objects themselves, so the
 * adapter rows, their click listeners and showBuyPopup all read and write the same list.
 * showBuyPopup gathers the selected gifts and sets up the inherited buyPopup before showing it,
 * and the back key opens MainActivity when it is not already running.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.common.FreeGoods;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.FreeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyGiftsDetailActivity extends ActionGoodsActivity {

    private FreeListView freeGoodsList;
    /**
     * Kept after loadData so that showBuyPopup can pass the same activity id to the popup.
     */
    private String activityId2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buygifts_detail_layout);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        freeGoodsList = (FreeListView) findViewById(R.id.free_goods_list);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        activityId2 = intent.getStringExtra("activityId");
        // If the intent lacked the "activityId" extra, null is sent as it is.
        requestActivityDetail(activityId2);
    }

    @Override
    protected void bindData() {
        super.bindData();

        TextView freeGoodsTitle = (TextView) findViewById(R.id.free_goods_title);
        // The count before 选 is the list size and the count after it is the gift number: with 5
        // freebies and a gift number of 2, the title ends in "(5选2)".
        freeGoodsTitle.setText("赠以下商品(" + activityInfo.getMerchantActivityFreebyList().size() + "选"
                + activityInfo.getGiftNumber() + ")");
        // activityInfo must be set before bindData runs. The adapter holds the same list object,
        // so checks made through its rows are seen by showBuyPopup.
        freeGoodsList.setAdapter(new FreeGoodsAdapter(this, activityInfo.getMerchantActivityFreebyList()));
    }

    @Override
    protected void showBuyPopup(View v) {
        // Only goods whose selected flag is set are passed on, so an empty list is passed when
        // none are checked.
        List<FreeGoods> freeGoods = new ArrayList<>();
        for (FreeGoods goods : activityInfo.getMerchantActivityFreebyList()) {
            if (goods.isSelected())
                freeGoods.add(goods);
        }
        // Both branches set the same fields. The mention case uses type 8 instead of 7 and also
        // hands over the mention list.
        if (!activityInfo.isMention()) {
            buyPopup.setType(7);
            buyPopup.setActivityId(activityId2);
            buyPopup.setGoodsId(activityInfo.getGoodsId());
            buyPopup.setPurchaseLimit(activityInfo.getCanBuyNum());
            buyPopup.setFreeGoodsList(freeGoods);
            buyPopup.setStoreId(storeId);
            buyPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        } else {
            buyPopup.setType(8);
            buyPopup.setActivityId(activityId2);
            buyPopup.setMentionList(activityInfo.getMentionList());
            buyPopup.setGoodsId(activityInfo.getGoodsId());
            buyPopup.setPurchaseLimit(activityInfo.getCanBuyNum());
            buyPopup.setFreeGoodsList(freeGoods);
            buyPopup.setStoreId(storeId);
            buyPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private void requestActivityDetail(String activityId) {
        // The loading indicator is shown before posting, and FreeGoodsCallback parses the response
        // as RobyRes.
        showLoading();
        Map<String, String> param = new HashMap<String, String>();
        param.put("method", "placeOrder.findFreeByActivity");
        param.put("activityId", activityId);
        param.put("usePlatform", "2");
        HttpClient2.post(AppConfig.API_ROUTER_URL, param,
                new FreeGoodsCallback(this, RobyRes.class));
    }

    /**
     * Adapter over the activity's free-goods list. getCount and getItem treat a null list as
     * empty.
     */
    class FreeGoodsAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        List<FreeGoods> goods;

        public FreeGoodsAdapter(Context context, List<FreeGoods> goods) {
            this.inflater = LayoutInflater.from(context);
            this.goods = goods;
        }

        @Override
        public int getCount() {
            return goods == null ? 0 : goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods == null ? null : goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids follow list order rather than the goods.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
            // when convertView is null.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_free_goods_list_layout, null);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.free_goods_list_checkbox);
                holder.detailText = (TextView) convertView.findViewById(R.id.free_goods_list_detail);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.detailText.setText(goods.get(position).getGoodsName());
            // Listeners are created again on every bind, because a recycled row may now show a
            // different position.
            holder.detailText.setOnClickListener(new FreeGoodsDetailClickListener(this, position));
            // The checked state is set from the model on each bind, because a recycled checkbox
            // would otherwise keep the previous row's state.
            if (goods.get(position).isSelected())
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
            holder.checkBox.setOnClickListener(new FreeGoodsCheckClickListener(this, position));
            return convertView;
        }

        class ViewHolder {
            CheckBox checkBox;
            TextView detailText;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When MainActivity is not running, it is started with extra_pos 0 before this
            // activity finishes. Otherwise the activity only finishes.
            if (!AppUtils.isActivityRunning(this, MainActivity.class)) {
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("extra_pos", 0);
                startActivity(i);
                finish();
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
