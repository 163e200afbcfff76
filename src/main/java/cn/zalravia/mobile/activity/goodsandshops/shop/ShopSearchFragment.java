/*
 * Shows a paged goods search limited to one shop and optionally one shop category, taking
 * keywords, shop id, category id, search type and extra JSON parameters from the starting intent.
 * initViews finds the widgets, initListeners builds the shared params map once, picks a one- or
 * two-column adapter and fires the first request, and initData attaches the click, paging and item
 * listeners. Every request goes through loadSearchList, which stamps the current page into params
 * and posts them to the API router, with ShopSearchResultCallback receiving the reply. The
 * apply*RankStyle methods set the look and up/down state of the sort tabs, and onActivityResult
 * reruns the search from page 1 after a category or keyword change.
 */
package cn.zalravia.mobile.activity.goodsandshops.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.goodsandshops.AbstractActivity;
import cn.zalravia.mobile.activity.search.GoodsGridAdapter;
import cn.zalravia.mobile.activity.search.GoodsListAdapter;
import cn.zalravia.mobile.common.SearchListRes;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.RankTextView;

import com.google.gson.Gson;
import com.paging.gridview.PagingGridView;

import java.util.HashMap;
import java.util.Map;

public class ShopSearchFragment extends AbstractActivity {
    private View backButton;
    private TextView keywordInput;
    private ImageView filterButton;
    /**
     * Its selected state picks the layout: selected gives two columns with doubleColumnAdapter,
     * otherwise one column with singleColumnAdapter.
     */
    View picSwitch;
    PagingGridView gridView;
    int pageCount;
    private LinearLayout groupsLayout;
    RankTextView defaultRank;
    RankTextView priceRank;
    RankTextView salesRank;
    RankTextView commentRank;
    RankTextView newRank;
    /**
     * Page number sent as currentPage with each request; starts at 1 and is set back to 1 when
     * onActivityResult changes the query.
     */
    int currentPage = 1;
    /**
     * Request parameters shared by every load; built once in initListeners, then changed in place
     * so each post from loadSearchList carries the latest keywords, category and page.
     */
    Map<String, String> params;
    /**
     * Adapter used while the grid has one column.
     */
    GoodsGridAdapter singleColumnAdapter;
    /**
     * Adapter used while the grid has two columns; created together with singleColumnAdapter.
     */
    GoodsListAdapter doubleColumnAdapter;
    private boolean autoLoad = true;
    private String keywords;
    /**
     * Search type from the SEARCH_TYPE_KEY extra, default 1; initListeners sets up adapters and
     * loads only when it is 1.
     */
    int mode;
    private String shopCategoryId;
    private String shopId;
    private SearchListRes.Result searchResult;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_searchshop;
    }


    @Override
    public void initViews() {
        logger.d("========================ShopSearchFragment");
        backButton = findViewById(R.id.searchresult_back);
        keywordInput = (TextView) findViewById(R.id.searchresult_input);
        filterButton = (ImageView) findViewById(R.id.searchresult_filter);
        picSwitch = findViewById(R.id.searchresult_picswitch);
        gridView = (PagingGridView) findViewById(R.id.searchresult_gridview);
        groupsLayout = (LinearLayout) findViewById(R.id.searchresult_groups);
        defaultRank = (RankTextView) findViewById(R.id.searchresult_default);
        newRank = (RankTextView) findViewById(R.id.searchresult_new);
        priceRank = (RankTextView) findViewById(R.id.searchresult_price);
        salesRank = (RankTextView) findViewById(R.id.searchresult_sales);
        commentRank = (RankTextView) findViewById(R.id.searchresult_comment);
    }

    /**
     * Needs initViews to have run first, since it reads gridView and picSwitch. The null check on
     * params keeps the intent values and later edits if this runs again; only the adapter choice
     * and the load are repeated.
     */
    @Override
    public void initListeners() {
        if (params == null) {
            params = new HashMap<String, String>();
            params.put("method", "search.list");

            mode = getIntent().getIntExtra(AppConfig.SEARCH_TYPE_KEY, 1);
            keywords = getIntent().getStringExtra("keywords");
            // Missing or empty keywords become an empty string, so the keywords parameter is never
            // built from null.
            if (TextUtils.isEmpty(keywords)) {
                keywords = "";
            }
            //shopId 店铺id
            shopId = getIntent().getStringExtra("shopId");
            //商品分类id
            shopCategoryId = getIntent().getStringExtra("shopCategoryId");
            if (TextUtils.isEmpty(shopCategoryId)) {
                shopCategoryId = "";
            }
            // Keywords are URL-encoded before going into params; the category id and shop id are
            // stored as they are.
            params.put("keywords", AppUtils.urlEncode(keywords));
            params.put("shopCategoryId",shopCategoryId);
            //商品所属店铺
            params.put("shopId", "" + shopId);
            //排序类型
            params.put("order", "0");

            // Optional JSON object of extra string parameters; putAll runs after the defaults, so
            // any key it holds, such as order or keywords, replaces the value set above.
            String searchParams = getIntent().getStringExtra("json");
            if (searchParams != null) {
                // The target type comes from ShopSearchTypeToken and the result is held as
                // Map<String, String>.
                Map<String, String> jsonMap = new Gson().fromJson(searchParams, new ShopSearchTypeToken(this).getType());
                params.putAll(jsonMap);
            }
        }
        // Marks the grid as able to page again before this fresh load.
        gridView.setHasMoreItems(true);

        if (mode == 1) {
            // Both adapters are created together the first time, so checking one covers both and
            // later calls reuse them.
            if (singleColumnAdapter == null) {
                singleColumnAdapter = new GoodsGridAdapter(getActivityContext(), 0, gridView);
                doubleColumnAdapter = new GoodsListAdapter(getActivityContext(), gridView, 0);
            }
            if (picSwitch.isSelected()) {
                gridView.setNumColumns(2);
                gridView.setAdapter(doubleColumnAdapter);
            } else {
                gridView.setNumColumns(1);
                gridView.setAdapter(singleColumnAdapter);
            }
            // Put back after the JSON merge, so the request uses search.list even if the JSON held
            // a method key.
            params.put("method", "search.list");
            loadSearchList();


        }
    }

    @Override
    public void initData() {
        // Every listener receives this activity so it can reach the shared fields and methods.
        findViewById(R.id.search_result_sans_goods_return).setOnClickListener(
                new ShopSearchHomeClickListener(this));
        backButton.setOnClickListener(new ShopSearchBackClickListener(this));
        //条件筛选
        filterButton.setOnClickListener(new ShopSearchFinishClickListener(this));
        picSwitch.setOnClickListener(new ShopSearchLayoutToggleClickListener(this));
        gridView.setPagingableListener(new ShopSearchScrollListener(this));
        gridView.setOnItemClickListener(new GoodsItemClickListener(this));
        defaultRank.setOnClickListener(new DefaultSortClickListener(this));
        newRank.setOnClickListener(new NewSortClickListener(this));
        priceRank.setOnClickListener(new ShopSearchPriceSortClickListener(this));
        salesRank.setOnClickListener(new ShopSearchSalesSortClickListener(this));
        commentRank.setOnClickListener(new ShopSearchCommentSortClickListener(this));
    }


    /**
     * Styles the left sort tab. When checked it always ends in DOWN with the checked background
     * and CHECKED_COLOR text, whatever the prior state, so repeated taps never flip direction; for
     * example UP with checked true becomes DOWN. When unchecked it returns to DEFAULT with the
     * unchecked background and default text colour.
     */
    final void applyLeftRankStyle(RankTextView textView, boolean checked) {
        RankTextView.RankState state = textView.getRankState();
        switch (state) {
            case DEFAULT:
                if (checked) {
                    textView.setRankState(RankTextView.RankState.DOWN);
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_left_checked_bg));
                    textView.setTextColor(AppConfig.CHECKED_COLOR);
                }
                break;
            case DOWN:
            case UP:
                if (checked) {
                    textView.setRankState(RankTextView.RankState.DOWN);
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_left_checked_bg));
                    textView.setTextColor(AppConfig.CHECKED_COLOR);
                }
                break;
        }

        // Runs after the switch, so an unchecked tab resets no matter which state it was in.
        if (!checked) {
            textView.setRankState(RankTextView.RankState.DEFAULT);
            textView.setBackgroundColor(AppConfig.CHECKED_COLOR);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_left_no_checked_bg));

            textView.setTextColor(getResources().getColor(R.color.default_textcolor01));
        }
    }

    /**
     * Styles the right sort tab, whose arrow shows direction. A checked tap moves DEFAULT to DOWN,
     * DOWN to UP and UP to DOWN, showing the matching white down or up arrow; three checked taps
     * from DEFAULT give DOWN, UP, DOWN. Unchecked resets to DEFAULT with the plain down arrow and
     * default text colour.
     */
    final void applyRightRankStyle(RankTextView textView, boolean checked) {
        RankTextView.RankState state = textView.getRankState();
        switch (state) {

            case DEFAULT:
                if (checked) {
                    textView.setRankState(RankTextView.RankState.DOWN);
                    textView.setBackgroundColor(getResources().getColor(R.color.gray));
                    textView.setBackgroundResource(R.drawable.radiobutton_right_checked_bg);
                    textView.setTextColor(AppConfig.CHECKED_COLOR);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sdown_white, 0);
                }
                break;
            case DOWN:
                if (checked) {
                    textView.setRankState(RankTextView.RankState.UP);
                    textView.setBackgroundResource(R.drawable.radiobutton_right_checked_bg);
                    textView.setTextColor(AppConfig.CHECKED_COLOR);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sup_white, 0);
                }
                break;
            case UP:
                if (checked) {
                    textView.setRankState(RankTextView.RankState.DOWN);
                    textView.setBackgroundResource(R.drawable.radiobutton_right_checked_bg);
                    textView.setTextColor(AppConfig.CHECKED_COLOR);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sdown_white, 0);
                }
                break;
        }

        if (!checked) {
            textView.setRankState(RankTextView.RankState.DEFAULT);
            textView.setBackgroundResource(R.drawable.radiobutton_right_no_checked_bg);
            textView.setTextColor(getResources().getColor(R.color.default_textcolor01));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sdown, 0);
        }
    }

    /**
     * Same pattern as applyLeftRankStyle for a middle tab with the centre backgrounds and no
     * arrow: checked always gives DOWN, unchecked gives DEFAULT.
     */
    final void applyCenterRankStyle(RankTextView textView, boolean checked) {
        RankTextView.RankState state = textView.getRankState();
        switch (state) {
            case DEFAULT:
                if (checked) {
                    textView.setRankState(RankTextView.RankState.DOWN);
                    textView.setBackgroundResource(R.drawable.radiobutton_checked_bg);
                    textView.setTextColor(AppConfig.CHECKED_COLOR);
                }
                break;

            case DOWN:
            case UP:
                if (checked) {
                    textView.setRankState(RankTextView.RankState.DOWN);
                    textView.setBackgroundResource(R.drawable.radiobutton_checked_bg);
                    textView.setTextColor(AppConfig.CHECKED_COLOR);
                }
                break;
        }
        if (!checked) {
            textView.setRankState(RankTextView.RankState.DEFAULT);
            textView.setBackgroundResource(R.drawable.radiobutton_no_checked_bg);
            textView.setTextColor(getResources().getColor(R.color.default_textcolor01));
        }
    }

    /**
     * Middle-tab version of applyRightRankStyle: checked taps go from DEFAULT to DOWN, then
     * alternate between UP and DOWN with matching white arrows, and unchecked restores DEFAULT
     * with the plain down arrow.
     */
    final void applyCenterArrowRankStyle(RankTextView textView, boolean checked) {
        RankTextView.RankState state = textView.getRankState();
        switch (state) {

            case DEFAULT:
                if (checked) {
                    textView.setRankState(RankTextView.RankState.DOWN);
                    textView.setBackgroundResource(R.drawable.radiobutton_checked_bg);
                    textView.setTextColor(AppConfig.CHECKED_COLOR);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sdown_white, 0);
                }
                break;
            case DOWN:
                if (checked) {
                    textView.setRankState(RankTextView.RankState.UP);
                    textView.setBackgroundResource(R.drawable.radiobutton_checked_bg);
                    textView.setTextColor(AppConfig.CHECKED_COLOR);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sup_white, 0);
                }
                break;
            case UP:
                if (checked) {
                    textView.setRankState(RankTextView.RankState.DOWN);
                    textView.setBackgroundResource(R.drawable.radiobutton_checked_bg);
                    textView.setTextColor(AppConfig.CHECKED_COLOR);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sdown_white, 0);
                }
                break;
        }
        if (!checked) {
            textView.setRankState(RankTextView.RankState.DEFAULT);
            textView.setBackgroundResource(R.drawable.radiobutton_no_checked_bg);
            textView.setTextColor(getResources().getColor(R.color.default_textcolor01));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_sdown, 0);
        }
    }

    /**
     * Only RESULT_OK replies change the search, and request codes other than 1 and 2 are ignored.
     * Code 1 brings back a categoryId, stored under categoryId beside shopCategoryId; code 2
     * brings back new keywords, encoded as in initListeners. Either way the page goes back to 1
     * before reloading, so results start from the top of the new query.
     */
    @Override
    protected void onActivityResult(int req, int res, Intent intent) {
        super.onActivityResult(req, res, intent);
        if (res == RESULT_OK) {
            if (req == 1) {
                params.put("categoryId", "" + intent.getStringExtra("categoryId"));
                currentPage = 1;
                loadSearchList();
            } else if (req == 2) {
                keywords = intent.getStringExtra("keywords");
                if (TextUtils.isEmpty(keywords)) {
                    keywords = "";
                }
                currentPage = 1;
                params.put("keywords", AppUtils.urlEncode(keywords));
                loadSearchList();
            }
        }
    }

    /**
     * params must already be built by initListeners. The page is written in just before posting,
     * so the server gets whatever page the caller last set; the reply goes to
     * ShopSearchResultCallback, given this activity and SearchListRes.class.
     */
    final void loadSearchList() {
        params.put("currentPage", "" + currentPage);
        HttpClient2.post(AppConfig.API_ROUTER_URL, params, new ShopSearchResultCallback(this, SearchListRes.class));
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}
