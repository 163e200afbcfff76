/*
 * Lists recommended goods for one of three tags in a two-column grid that can only be pulled from
 * its bottom end. One parameter map is shared by every request: the tab choice writes the tag, and
 * loadGoods writes the method and page number before posting to the search API with a
 * MagicMoreCallback. Switching tabs empties the adapter, resets the page to 1 and loads the first
 * page of the new tag. Scrolling, touch, item clicks and refreshes go to listener objects that
 * receive this activity.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.common.SearchListRes;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.FlowRadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.HashMap;
import java.util.Map;

/**
 * 膜力在线推荐所有商品
 */
public class MagicMoreGoodsActivity extends BaseActivity implements View.OnClickListener, FlowRadioGroup.OnGroupCheckedListener {

    private static final String TAB_1_TAG = "美白亮颜";
    private static final String TAB_2_TAG = "保湿补水";
    private static final String TAB_3_TAG = "弹力紧致";
    FlowRadioGroup tabGroup;
    PullToRefreshGridView goodsRefreshView;
    MagicGoodsAdapter goodsAdapter;
    private GridView goodsGrid;
    /**
     * Reused for each request, so the tag set here or in onRadioChanged stays in force for later
     * page loads until another tab is chosen.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();

    //当前page页
    int currentPage = 1;
    int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_more_goods_layout);
        initTitleBar();
        initViews();
        // Matches the first tab, so the first load uses the same tag that choosing tab 1 would.
        requestParams.put("tags", AppUtils.urlEncode("美白亮颜"));
        loadGoods(currentPage, true);
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {

        ImageView leftImg = (ImageView)findViewById(R.id.top_head_left_imageView);
        leftImg.setImageResource(R.drawable.back_button);
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(this);

        TextView centerText = (TextView)findViewById(R.id.top_head_middle_textView);
        centerText.setText("膜力在线");
        centerText.setVisibility(View.VISIBLE);

        ImageView rightImg = (ImageView)findViewById(R.id.top_head_right_imageView);
        rightImg.setImageResource(R.drawable.home_normal);
        rightImg.setOnClickListener(this);
        rightImg.setVisibility(View.VISIBLE);
    }

    private void initViews() {

        tabGroup = (FlowRadioGroup) findViewById(R.id.moli_center_rg);
        tabGroup.setOnCheckedChangeListener(this);
        goodsRefreshView = (PullToRefreshGridView) findViewById(R.id.moli_more_pull_refresh_view);
        // Only pulling up from the end of the grid reaches the refresh listener; pulling down from
        // the top does nothing.
        goodsRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        goodsGrid = goodsRefreshView.getRefreshableView();
        goodsGrid.setNumColumns(2);
        goodsGrid.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        goodsGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.margin_10));
        goodsGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.margin_10));
        goodsAdapter = new MagicGoodsAdapter(this);
        goodsGrid.setAdapter(goodsAdapter);
        goodsGrid.setOnItemClickListener(new MagicMoreItemClickListener(this));

        goodsGrid.setOnScrollListener(new GridScrollListener(this));
        goodsGrid.setOnTouchListener(new ScrollTouchListener(this));
        goodsRefreshView.setOnRefreshListener(new MagicMoreRefreshListener(this));
    }

    /**
     * 搜索网络数据
     */
    void loadGoods(int what, boolean showDialog) {

        // what is the page number; showDialog both decides whether the loading indicator appears
        // and is handed to the callback, so a load can run without the indicator.
        requestParams.put("method", "search.list");
        requestParams.put("currentPage", what + "");

        if(showDialog) {
            showLoading();
        }
        HttpClient2.post(AppConfig.API_ROUTER_URL, requestParams, new MagicMoreCallback(this, SearchListRes.class, showDialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_head_left_imageView:
                finish();
                break;
            case R.id.top_head_right_imageView:
                //Home
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_pos", 0);
                // CLEAR_TOP reuses a MainActivity already in the task and closes the screens above
                // it, and finish removes this one as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The list is emptied and the page reset before the new request, so each tag starts at page 1;
     * an unknown id still empties the list but loads nothing.
     */
    @Override
    public void onRadioChanged(FlowRadioGroup radioGroup, int resId) {

        //clear
        goodsAdapter.clearGoods();
        goodsAdapter.notifyDataSetChanged();
        currentPage = 1;
        switch (resId) {
            case R.id.moli_tab_rb_1:
                requestParams.put("tags", AppUtils.urlEncode("美白亮颜"));
                loadGoods(currentPage, true);
                break;
            case R.id.moli_tab_rb_2:
                requestParams.put("tags", AppUtils.urlEncode("保湿补水"));
                loadGoods(currentPage, true);
                break;
            case R.id.moli_tab_rb_3:
                requestParams.put("tags", AppUtils.urlEncode("弹力紧致"));
                loadGoods(currentPage, true);
                break;
            default:
                break;
        }
    }

}
