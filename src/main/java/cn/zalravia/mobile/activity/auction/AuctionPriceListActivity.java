/*
 * Lists the bid log of one auction page by page, 20 rows per request. The auction id comes from
 * the intent extra "auction". onCreate requests page 1, and pulling up at the end of the list
 * calls a PriceListRefreshListener that is built with this activity. Replies go to a
 * PriceListLogsCallback. The package-private currentPage, lastPage, priceListView and adapter
 * fields can be reached by those helpers in the same package. The adapter only appends, so rows
 * pile up across pages.
 */
package cn.zalravia.mobile.activity.auction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.BiddingLogResponse;
import cn.zalravia.mobile.common.LogPagesResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionPriceListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This value is sent as the limit parameter of every page request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Pages are counted from 1; onCreate loads this first page.
     */
    int currentPage = 1;
    int lastPage;
    private String auctionId;
    PullToRefreshListView priceListView;
    private ListView actualListView;
    PriceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_price_list_layout);
        // The key matches the extra that AuctionDetailActivity puts into its intent when the price
        // list area is tapped.
        auctionId = getIntent().getStringExtra("auction");
        initTopBar();
        initViews();
        loadPriceLog(currentPage);
    }

    private void initTopBar() {
        ImageView leftButton = (ImageView) findViewById(R.id.top_head_left_imageView);
        leftButton.setImageResource(R.drawable.back_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        TextView titleView = (TextView) findViewById(R.id.top_head_middle_textView);
        titleView.setText("出价记录");
        titleView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        priceListView = (PullToRefreshListView) findViewById(R.id.comment_list);
        actualListView = priceListView.getRefreshableView();
        // Only pulling from the bottom starts a refresh; a pull-down at the top does nothing.
        priceListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        priceListView.setOnRefreshListener(new PriceListRefreshListener(this));
        // The divider height comes from a dimension resource, so it scales with screen density.
        actualListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_height));
        adapter = new PriceListAdapter();
        actualListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_head_left_imageView:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The page argument is sent as currentPage together with the fixed limit and status values.
     * The loading indicator is shown before the signed request is sent.
     */
    void loadPriceLog(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "auction.bidding.logPageList");
        params.put("activityId", auctionId);
        params.put("currentPage", page + "");
        params.put("limit", PAGE_SIZE + "");
        params.put("status", "1");
        showLoading();
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params, new PriceListLogsCallback(this, LogPagesResponse.class));
    }

    class PriceListAdapter extends BaseAdapter {

        private List<BiddingLogResponse> items = new ArrayList<BiddingLogResponse>();

        /**
         * This appends without clearing and sends no change notification, so loading the same page
         * twice lists its rows twice.
         */
        public void addItems(List<BiddingLogResponse> items) {
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates its layout once and caches its four views in a tag; recycled rows
            // reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AuctionPriceListActivity.this).inflate(R.layout.item_price_list_layout, null);
                holder.stateView = (TextView) convertView.findViewById(R.id.item_price_list_state);
                holder.numView = (TextView) convertView.findViewById(R.id.item_price_list_num);
                holder.priceView = (TextView) convertView.findViewById(R.id.item_price_list_price);
                holder.timeView = (TextView) convertView.findViewById(R.id.item_price_list_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Position 0 is styled as leading and every other row as out-bid. Each branch sets
            // every color, including the white state text, because recycled rows keep the old
            // style.
            if (position == 0) {
                holder.stateView.setText("领先");
                holder.stateView.setBackgroundColor(getResources().getColor(R.color.red_mei));
                holder.stateView.setTextColor(getResources().getColor(R.color.white));
                holder.numView.setTextColor(getResources().getColor(R.color.red_mei));
                holder.priceView.setTextColor(getResources().getColor(R.color.red_mei));
                holder.timeView.setTextColor(getResources().getColor(R.color.red_mei));
            } else {
                holder.stateView.setText("出局");
                holder.stateView.setBackgroundColor(getResources().getColor(R.color.gray));
                holder.stateView.setTextColor(getResources().getColor(R.color.white));
                holder.numView.setTextColor(getResources().getColor(R.color.default_textcolor01));
                holder.priceView.setTextColor(getResources().getColor(R.color.default_textcolor01));
                holder.timeView.setTextColor(getResources().getColor(R.color.default_textcolor01));
            }
            holder.numView.setText(maskName(items.get(position).getCustomerName()));
            holder.priceView.setText("￥" + items.get(position).getBiddingMoney());
            holder.timeView.setText(formatTime(items.get(position).getBiddingTime()));
            // Odd positions are white and even positions use the default background, so rows 0 and
            // 2 share one color. The color is set each time because rows are recycled.
            if (position % 2 == 1) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.default_blackgroup_color));
            }
            return convertView;
        }

        // Hides the middle of a bidder's name behind "***"
        private String maskName(String name) {
            // A name longer than 3 keeps its first two and last characters ("zhangsan" gives
            // "zh***n"). A name of 2 or 3 keeps its first and last ("ab" gives "a***b"). A single
            // character gets "***" appended. A null name throws.
            if (name.length() > 3) {
                return name.substring(0, 2) + "***" + name.substring(name.length() - 1);
            } else if (name.length() <= 1) {
                return name + "***";
            } else {
                return name.substring(0, 1) + "***" + name.substring(name.length() - 1);
            }
        }

        private String formatTime(long milliSec) {
            // This uses the default time zone and a new formatter on each call. The output shows
            // month, day and time of day but no year.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSec);
            String time = new SimpleDateFormat("MM.dd HH:mm:ss").format(calendar.getTime());
            return time;
        }

        class ViewHolder {
            TextView stateView;
            TextView numView;
            TextView priceView;
            TextView timeView;
        }
    }
}
