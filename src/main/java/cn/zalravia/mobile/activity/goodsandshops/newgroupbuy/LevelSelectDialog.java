/*
 * Shows a centred dialog listing group-buy levels by member count and group price, and lets the
 * user pick one. On the pay button it builds a one-item order for the chosen level and opens the
 * group-buy order commit screen. bindLevels supplies the goods and level list and selects index 0.
 * A row tap sets the adapter's selectedIndex, and getView then pushes that row's level through the
 * listener into selectedLevel, which the pay handler reads. The pay path casts the context to
 * NewGroupBuyActivity.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.order.CommitNewGroupBuyActivity;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.GoodsInfoCommit;
import cn.zalravia.mobile.common.NewGroupDetailResponse;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.common.ShopInfo;
import cn.zalravia.mobile.util.AppUtils;

import java.util.List;

/**
 * 组团级别选择Dialog
 */
public class LevelSelectDialog extends Dialog implements View.OnClickListener{
    /**
     * 上下文
     */
    private Context context;

    private TextView colonelMoney;

    /**
     * A value of -1 means no price has been taken yet. The first pay tap replaces it with the
     * goods price, and later taps reuse that value.
     */
    private double selectedPrice = -1;
    /**
     * 商品详情
     */
    private GoodsDetailRes goods;
    /**
     * 适配器
     */
    LevelAdapter adapter;
    /**
     * 当前选中的组团级别
     */
    NewGroupDetailResponse.GroupLevel selectedLevel;

    public LevelSelectDialog(Context context){
        super(context, R.style.myDialogTheme4);
        this.context = context;
        initView();
    }

    public LevelSelectDialog(Context context, int theme){
        super(context, theme);
        this.context = context;
        initView();
    }

    public LevelSelectDialog(Context context, int theme, int i){
        super(context, R.style.myDialogTheme4);
        this.context = context;
        initView();
    }

    private void initView(){
        setContentView(R.layout.item_select_group_level_layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The width comes from the default display; for example, a 1080-pixel-wide screen gives an
        // 810-pixel dialog.
        int glWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        //设置Dialog宽度
        lp.width = glWidth * 3 / 4;
        window.setAttributes(lp);
        //listview
        ListView levelsList = (ListView) findViewById(R.id.levels_list);
        //绑定适配器
        adapter = new LevelAdapter(new DialogLevelListener(this));
        levelsList.setAdapter(adapter);
        //团长
        colonelMoney = (TextView) findViewById(R.id.colonelMoney);
        findViewById(R.id.levels_cancel).setOnClickListener(this);
        findViewById(R.id.levels_topay).setOnClickListener(this);
        levelsList.setOnItemClickListener(new LevelItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.levels_cancel:
            this.dismiss();
            break;
        case R.id.levels_topay:
            // The login check comes first: without a session the user is sent to login and no
            // order is built.
            if(((NewGroupBuyActivity) context).getApp().getUserSession() == null){
                ((NewGroupBuyActivity) context).goToLogin();
               return;
            }

            // selectedLevel stays null until getView has drawn the selected row. Since bindLevels
            // selects index 0, the first level is the default once the list is shown.
            if(selectedLevel != null){
                OrderInfoCommit oic = new OrderInfoCommit();
                GoodsInfoCommit gic = new GoodsInfoCommit();
                gic.setBuyNum("1");
                // goods is read here, so bindLevels must have been called before the pay button is
                // used.
                gic.setGoodsId("" + goods.getId());
                List<String> images = goods.getGoodsImages();
                // Only the first image is sent; with an empty list no image URL is set.
                if(images.size() > 0){
                    gic.setGoodsImageUrl(images.get(0));
                }
                gic.setGoodsName(goods.getName());
                // Parsing throws NumberFormatException if the goods price is not numeric.
                if(selectedPrice ==-1){
                    selectedPrice = Double.parseDouble(goods.getPrice());
                }
                // Because a double is concatenated, a price of "59.9" is sent as "59.9" and a
                // price of "60" becomes "60.0".
                gic.setGoodsPrice("" + selectedPrice);
                gic.setSkuCode("");
                gic.setSkuDesc("");
                // A level without a group activity id builds no order and opens no screen, and the
                // dialog stays open. A non-numeric id makes parseLong throw.
                if(selectedLevel.getGroupActivityId()!=null){
                    gic.setActivityId(Long.parseLong(selectedLevel.getGroupActivityId()));
                    OrderInfoCommit.Info info = new OrderInfoCommit.Info();
                    ShopInfo si = new ShopInfo();
                    si.setShopId("" + goods.getShopId());
                    si.setShopName(goods.getShopName());
                    info.setShopInfo(si);
                    info.setShopInfo(si);
                    info.getGoodsList().add(gic);
                    oic.getOrderInfo().add(info);
                    Intent intent = new Intent(context, CommitNewGroupBuyActivity.class);
                    // The commit screen receives the level id, operation type 1 and the assembled
                    // order under "extra_obj".
                    intent.putExtra("levelId", selectedLevel.getId());
                    intent.putExtra("groupOperationType", 1);
                    intent.putExtra("extra_obj", oic);
                    context.startActivity(intent);
                }
            } else {
                AppUtils.showToast(context,"请选择组团人数");
            }

            break;
        }
    }

    class LevelAdapter extends BaseAdapter{
        /**
         * 数据集
         */
        private List<NewGroupDetailResponse.GroupLevel> levels;
        /**
         * 选中序列
         */
        private int selectedIndex = -1;
        /**
         * 监听器
         */
        private LevelSelectListener listener;

        public LevelAdapter(LevelSelectListener _listener){
            listener = _listener;
        }

        /**
         * 设置组团级别数据
         * @param list 组团级别列表
         */
        public void setLevels(List<NewGroupDetailResponse.GroupLevel> list){
            this.levels = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so before bindLevels the dialog shows an empty
            // list.
            return levels != null ? levels.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return levels != null ? levels.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_new_group_buy_levels_layout, null);
                holder.levelText = (TextView) convertView.findViewById(R.id.levels_text);
                convertView.setTag(holder);
            } else {
                holder =(ViewHolder) convertView.getTag();
            }

            // Each row reads its member count followed by its group price.
            holder.levelText.setText(levels.get(position).getGroupLevel() + "人 成团价：\u00a5" + levels.get(position).getGroupPrice());
            // Besides highlighting, binding the selected row is what pushes its level to the
            // listener. selectedLevel therefore changes only when that row is actually drawn.
            if(position == selectedIndex){
                holder.levelText.setBackgroundResource(R.drawable.frame_itemselected);
                holder.levelText.setTextColor(context.getResources().getColor(R.color.red_mei));
                listener.onLevelSelected(levels.get(position));
            } else {
                holder.levelText.setBackgroundResource(R.drawable.frame_itemunselect);
                holder.levelText.setTextColor(context.getResources().getColor(R.color.default_textcolor01));
            }
            return convertView;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * notifyDataSetChanged rebinds the visible rows, which reruns the highlighting and the
         * listener callback for the new index.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        class ViewHolder{
            TextView levelText;
        }
    }

    /**
     * 级别选择监听器
     */
    public interface LevelSelectListener{
        void onLevelSelected(NewGroupDetailResponse.GroupLevel level);
    }

    public TextView getColonelMoney() {
        return colonelMoney;
    }

    public void setColonelMoney(TextView colonelMoney) {
        this.colonelMoney = colonelMoney;
    }

    /**
     * Stores the goods for the pay handler, replaces the level list and selects the first row.
     * With an empty list, index 0 matches no row, so selectedLevel keeps its earlier value.
     */
    public void bindLevels(List<NewGroupDetailResponse.GroupLevel> groupLevels, GoodsDetailRes _goods) {
        goods = _goods;
        if(adapter != null){
            adapter.setLevels(groupLevels);
            adapter.setSelectedIndex(0);
        }
    }
}
