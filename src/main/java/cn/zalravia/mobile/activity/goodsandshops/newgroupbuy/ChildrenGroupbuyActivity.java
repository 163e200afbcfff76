/*
 * Shows the details of one group-buy team. onCreate reads the activity id from the intent, sets up
 * the top bar and buttons, then posts a detail request through ChildrenGroupCallback. showDetail
 * renders a loaded response. It sets the icon, name and prices, then picks the visible bottom bar
 * from the team status and from whether the current user started the team. It also starts a
 * countdown for open teams and pads the member grid with blank users up to the team size. Click
 * handlers that need team data do nothing while the detail field is null, and onDestroy cancels
 * the countdown.
 */
package cn.zalravia.mobile.activity.goodsandshops.newgroupbuy;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.browser.NormalBrowserActivity;
import cn.zalravia.mobile.activity.order.OrderDetailsActivity;
import cn.zalravia.mobile.common.ChildrenGroupDetailResponse;
import cn.zalravia.mobile.common.GroupBuyUser;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.share.ShareHelper;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.ClockView;
import cn.zalravia.mobile.view.NewGroupBuyProgressView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildrenGroupbuyActivity extends BaseActivity implements View.OnClickListener{

    private String activityId;
    private TextView headerTitle;
    private NewGroupBuyProgressView progressView;
    private ImageView iconView;
    private GroupUserAdapter userAdapter;
    private GridView peopleGrid;
    /**
     * Read by the click handlers; showDetail takes its response as a parameter and does not assign
     * this field.
     */
    ChildrenGroupDetailResponse detail;
    private ClockView clockView;

    /**
     * 活动结束倒计时
     */
    private GroupCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_group_buy_layout);
        // A missing extra leaves this null, and it is still sent as the id request parameter.
        activityId = getIntent().getStringExtra("activityId");

        // The two init calls set headerTitle, iconView, progressView and userAdapter, which
        // showDetail writes to, so they run before the request is sent.
        initTopBar();
        initViews();
        loadDetail();
    }

    private void initTopBar(){
        ImageView leftButton = (ImageView) findViewById(R.id.top_head_left_imageView);
        leftButton.setImageResource(R.drawable.back_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        headerTitle=(TextView)findViewById(R.id.top_head_middle_textView);
        headerTitle.setVisibility(View.VISIBLE);

        ImageView rightButtonIV=(ImageView) findViewById(R.id.top_head_right_imageView);

        // The right image button acts as the share button in onClick.
        rightButtonIV.setImageResource(R.drawable.share_icon);
        rightButtonIV.setVisibility(View.VISIBLE);
        rightButtonIV.setOnClickListener(this);

    }

    private void initViews(){
        findViewById(R.id.join_groupbuy_button).setOnClickListener(this);
        findViewById(R.id.start_groupbuy_button).setOnClickListener(this);
        findViewById(R.id.start_groupbuy_button01).setOnClickListener(this);
        findViewById(R.id.goto_order_button).setOnClickListener(this);
        findViewById(R.id.invit_friend_button).setOnClickListener(this);
        clockView = (ClockView)findViewById(R.id.clockview);
        clockView.setMarkColor(getResources().getColor(R.color.default_textcolor01));
        peopleGrid = (GridView) findViewById(R.id.group_pepole);
        userAdapter = new GroupUserAdapter();
        peopleGrid.setAdapter(userAdapter);
        progressView = (NewGroupBuyProgressView)findViewById(R.id.prog);
        iconView = (ImageView)findViewById(R.id.groupbuy_icon);
        iconView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The icon and both start buttons open NewGroupBuyActivity, passing the team's group
            // id under the key activityId.
            case R.id.groupbuy_icon://详情
                if(detail != null){
                    Intent intent = new Intent(this, NewGroupBuyActivity.class);
                    intent.putExtra("activityId", detail.getGroupId());
                    startActivity(intent);
                }
                break;
            case R.id.top_head_left_imageView:
                finish();
                break;
            case R.id.top_head_right_textView:
                Intent rulesIntent = new Intent(this, NormalBrowserActivity.class);
                rulesIntent.putExtra("url", AppConfig.AGREEMENT_URL);
                startActivity(rulesIntent);
                break;

            case R.id.top_head_right_imageView://分享
                if(detail != null){
                    // Shares a fixed page URL built from the group id. A 200x200 thumbnail and a
                    // .jpg full image are both derived from the same goods image path.
                    ShareHelper.getInstance().share(this,
                            detail.getActivityName(),
                            "http://m.shop.example/goods/main/group/"+detail.getGroupId()+".htm",
                            getResources().getString(R.string.new_group_buy_text06),
                            AppConfig.IMAGE_BASE_URL + detail.getGoodsImg() + "_200x200",
                            AppConfig.IMAGE_BASE_URL + detail.getGoodsImg() + ".jpg");
                }
                break;

            case R.id.join_groupbuy_button://加入微团
                // Without a session the user is sent to log in instead of joining.
                if(getApp().getUserSession() == null){
                    goToLogin();
                }else{
                    joinGroupBuy();
                }
                break;

            case R.id.start_groupbuy_button:
            case R.id.start_groupbuy_button01://发起微团
                if(detail != null){
                    Intent intent1 = new Intent(this, NewGroupBuyActivity.class);
                    intent1.putExtra("activityId", detail.getGroupId());
                    startActivity(intent1);
                }
                break;

            case R.id.goto_order_button://订单详情
                if(detail != null){
                    Intent iintent = new Intent(this, OrderDetailsActivity.class);
                    iintent.putExtra("extra_orderid", detail.getLeaderOrderId());
                    startActivity(iintent);
                }
                break;

            // Shares the same way as the top-bar button, but with the detail's own invitation URL
            // instead of the built page URL.
            case R.id.invit_friend_button://邀请朋友分享
                if(detail != null){
                    ShareHelper.getInstance().share(this,
                            detail.getActivityName(),
                            detail.getInvitationUrl(),
                            getResources().getString(R.string.new_group_buy_text06),
                            AppConfig.IMAGE_BASE_URL + detail.getGoodsImg() + "_200x200",
                            AppConfig.IMAGE_BASE_URL + detail.getGoodsImg() + ".jpg");
                }
                break;
        }
    }

    private void joinGroupBuy(){

    }

    /**
     * The parameter shadows the detail field, so everything below reads the argument. The icon,
     * name and prices are filled for any user, while the rest needs a session.
     */
    void showDetail(ChildrenGroupDetailResponse detail){
        // Loaded with default options, unlike member avatars, which use the adapter's rounded,
        // cached options.
        ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + detail.getGoodsImg()+"_200x200", iconView);
        TextView name = (TextView)findViewById(R.id.groupbuy_name);
        name.setText(detail.getActivityName());
        TextView chengtuanPrice = (TextView)findViewById(R.id.chengtuan_price);
        chengtuanPrice.setText("¥" + detail.getGroupPrice());
        TextView cantuanPrice = (TextView)findViewById(R.id.cantuan_price);
        cantuanPrice.setText("¥" + detail.getActivityPrice());
        if(getApp().getUserSession() != null){
            // A viewer other than the starter gets the leader's masked nickname in the title. The
            // loop stops at the first member flagged as leader, and the title stays unchanged if
            // no member is flagged.
            if(!getApp().getUserSession().getUserId().equals(detail.getUserId())){//不是当前用户发起的微团
                for(int i =0;i<detail.getGroupActivityUserIns().size();++i){
                    if(detail.getGroupActivityUserIns().get(i).isLeader()){
                        headerTitle.setText(AppUtils.maskName(detail.getGroupActivityUserIns().get(i).getUserNick())+"发起的微团");
                        break;
                    }
                }
                // Status 0 (open) shows bar 02 and a live countdown. Status 3 (complete) shows bar
                // 02 with the success text. Any other status leaves every layout as it was.
                switch (detail.getStatus()){
                    case 0:
                        findViewById(R.id.bottom_layout01).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout02).setVisibility(View.VISIBLE);
                        findViewById(R.id.bottom_layout03).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout04).setVisibility(View.GONE);
                        // The end-time value is taken as milliseconds left, ticking once a second;
                        // 90000, for example, gives about 90 clock updates.
                        countDownTimer = new GroupCountDownTimer(detail.getEndTimeValue(),1000L);
                        countDownTimer.start();
                        findViewById(R.id.time_end_layout).setVisibility(View.VISIBLE);//未完成倒计时
                        findViewById(R.id.group_success).setVisibility(View.GONE);
                        break;
                    case 3:
                        findViewById(R.id.bottom_layout01).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout02).setVisibility(View.VISIBLE);
                        findViewById(R.id.bottom_layout03).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout04).setVisibility(View.GONE);
                        findViewById(R.id.time_end_layout).setVisibility(View.GONE);
                        findViewById(R.id.group_success).setVisibility(View.VISIBLE);//已完成倒计时
                        break;
                }

            }else{
                headerTitle.setText("我发起的微团");
                // For the starter, status 0 shows bar 04 with a countdown, status 1 hides every
                // bar and sets the success text to an ended message, and status 3 shows bar 03.
                // Other statuses change nothing.
                switch (detail.getStatus()){
                    case 0://未完成
                        findViewById(R.id.bottom_layout01).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout02).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout03).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout04).setVisibility(View.VISIBLE);
                        countDownTimer = new GroupCountDownTimer(detail.getEndTimeValue(),1000L);
                        countDownTimer.start();
                        findViewById(R.id.time_end_layout).setVisibility(View.VISIBLE);//未完成倒计时
                        findViewById(R.id.group_success).setVisibility(View.GONE);
                        break;
                    case 1://团购已结束
                        findViewById(R.id.bottom_layout01).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout02).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout03).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout04).setVisibility(View.GONE);
                        findViewById(R.id.time_end_layout).setVisibility(View.GONE);//未完成倒计时
                        findViewById(R.id.group_success).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.group_success)).setText("团购已结束");
                        break;
                    case 3://已经完成
                        findViewById(R.id.bottom_layout01).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout02).setVisibility(View.GONE);
                        findViewById(R.id.bottom_layout03).setVisibility(View.VISIBLE);
                        findViewById(R.id.bottom_layout04).setVisibility(View.GONE);
                        findViewById(R.id.time_end_layout).setVisibility(View.GONE);//未完成倒计时
                        findViewById(R.id.group_success).setVisibility(View.VISIBLE);
                        break;
                }

            }
            //已有x/y人参团
            progressView.setProgress(detail.getGroupNum(),detail.getGroupUserCount(),"已有"+detail.getGroupUserCount()+"/"+detail.getGroupNum()+"人参团");
            //用空用户补齐剩余名额
            for(int i = 0;i<detail.getGroupNum()-detail.getGroupUserCount();++i){
                GroupBuyUser user = new GroupBuyUser();
                detail.getGroupActivityUserIns().add(user);
            }
            userAdapter.setUsers(detail.getGroupActivityUserIns());
        }
    }

    private void loadDetail() {
        // goToLogin is not followed by a return, so the request is sent with or without a session.
        if (getApp().getUserSession() == null) goToLogin();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.group.activityUserDetails");
        params.put("id", activityId);
        params.put("usePlatform", "2");
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new ChildrenGroupCallback(this,
                ChildrenGroupDetailResponse.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating clockView once the screen is gone; the null check
        // covers teams that never started a countdown.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    /**
     * Fills the member grid from the list given to setUsers. A user with a null nickname, such as
     * a blank padding entry, only gets the paying label hidden. Its icon, name and leader mark
     * stay as the inflated or reused view had them.
     */
    class GroupUserAdapter extends BaseAdapter {

        private List<GroupBuyUser> users;

        /**
         * Avatars are cached in memory and on disk and drawn rounded with the user_img_w_h
         * dimension. The user_icon drawable is shown for an empty or failed URI.
         */
        private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.user_icon)
                .showImageOnFail(R.drawable.user_icon)
                .displayer(new RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.user_img_w_h))).build();

        /**
         * Keeps the caller's list reference and redraws the grid.
         */
        private void setUsers(List<GroupBuyUser> users) {
            this.users = users;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Before the first setUsers call the list is null, which gives an empty grid.
            return null == users ? 0 : users.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; getView reads users directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserViewHolder holder;
            // A new row is inflated and its child views are cached in a tag holder; a reused row
            // takes its holder from the tag.
            if (null == convertView) {
                holder = new UserViewHolder();
                convertView = LayoutInflater.from(ChildrenGroupbuyActivity.this).inflate(R.layout.item_children_group_pepole_layout, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.pepole_icon);
                holder.nameView = (TextView)convertView.findViewById(R.id.pepole_name);
                holder.payingView = (TextView)convertView.findViewById(R.id.user_paying);
                holder.leaderIcon = (ImageView)convertView.findViewById(R.id.pepole_leader_icon);
                convertView.setTag(holder);
            } else
                holder = (UserViewHolder) convertView.getTag();

            if(users.get(position).getUserNick() != null){
                if(users.get(position).isLeader()){
                    holder.leaderIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.leaderIcon.setVisibility(View.GONE);
                }
                holder.nameView.setText(AppUtils.maskName(users.get(position).getUserNick()));
                ImageLoader.getInstance().displayImage(AppConfig.IMAGE_BASE_URL + users.get(position).getHeadImage()+"_100x100",holder.icon,imageOptions);
            }
            // The paying label shows only for real members who have not paid.
            if(users.get(position).getUserNick() != null && !users.get(position).isPay()){
                holder.payingView.setVisibility(View.VISIBLE);
            }else{
                holder.payingView.setVisibility(View.GONE);
            }

            return convertView;
        }

        class UserViewHolder {
            ImageView icon;
            TextView nameView;
            TextView payingView;
            ImageView leaderIcon;
        }
    }

    /**
     * Each tick pushes the remaining milliseconds to clockView. onFinish does nothing, so the
     * clock keeps its last tick value.
     */
    class GroupCountDownTimer extends CountDownTimer {

        public GroupCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            clockView.setValue(millisUntilFinished);
        }
    }
}
