/*
 * Shows the paged review list for one goods item, whose id arrives as the "goodsId" intent extra.
 * onCreate reads that id, sets up the title bar and a pull-to-refresh list backed by a
 * GoodsReviewAdapter, then requests page 1. Pulling at the list's end triggers a
 * CommentRefreshListener bound to this activity. Each request is a signed call to the API router,
 * and its GoodsReviewResponse goes to a CommentResponseHandler.
 */
package cn.zalravia.mobile.activity.goodsandshops;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.common.GoodsReviewResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class CommentListActivity extends BaseActivity implements View.OnClickListener {

    private String goodsId;
    /**
     * Sent as the "limit" parameter, so each request asks for up to 20 reviews.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Pages are 1-based; onCreate requests this initial page.
     */
    int currentPage = 1;
    PullToRefreshListView refreshListView;
    private ListView commentListView;
    GoodsReviewAdapter adapter;
    int pageStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_layout);

        // Must run before loadReviews, which copies goodsId into the request parameters.
        goodsId = getIntent().getStringExtra("goodsId");
        initTitleBar();
        initListView();
        loadReviews(currentPage, 1);
    }

    private void initTitleBar() {
        final ImageView back = (ImageView) findViewById(R.id.top_head_left_imageView);
        back.setImageResource(R.drawable.back_button);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        final TextView titleText = (TextView) findViewById(R.id.top_head_middle_textView);
        titleText.setText("评论");
        titleText.setVisibility(View.VISIBLE);
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.comment_list);
        commentListView = refreshListView.getRefreshableView();
        // Only pulling up at the bottom of the list fires a refresh, which suits loading further
        // pages.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.setOnRefreshListener(new CommentRefreshListener(this));

        commentListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_height));
        // Keeps an existing adapter instead of replacing it.
        if (adapter == null) {
            adapter = new GoodsReviewAdapter(this);
        }
        commentListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_head_left_imageView:
                finish();
                break;
        }
    }

    /**
     * The page number is sent as text, so page 3 becomes "3". fromRefresh goes to the response
     * handler unchanged, and onCreate passes 1.
     */
    void loadReviews(int page, int fromRefresh) {
        Map<String, String> pairs = new HashMap<>();
        pairs.put("method", "mall.goods.reviewList");
        pairs.put("goodsId", goodsId);
        pairs.put("currentPage", "" + page);
        pairs.put("limit", "" + PAGE_SIZE);
        showLoading();
        HttpClient2.getSignedWithContext(this, AppConfig.API_ROUTER_URL, pairs,
                new CommentResponseHandler(this, GoodsReviewResponse.class, fromRefresh));
    }
}
