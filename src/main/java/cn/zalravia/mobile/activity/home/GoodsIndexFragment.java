/*
 * Builds the shop home screen. It is a pull-to-refresh scroll view whose content column holds one
 * block per layout entry returned by the "mall.home.data" request for the chosen city's area code.
 * initViews finds the header and scroll views and reads the default city, and initData attaches
 * the click and scroll listeners. loadData sends the signed request, whose reply goes to
 * IndexResponseCallback. renderLayouts rebuilds the column from a response and records, for each
 * block, its stateType and its running bottom offset in parallel collections. reload and recycle
 * send a block's type and view to the matching builder, and picking a city or pulling down fetches
 * the data again.
 */
package cn.zalravia.mobile.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.util.AppLogger;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.AbstractBaseFragment;
import cn.zalravia.mobile.activity.home.impl.BannerSection;
import cn.zalravia.mobile.activity.home.impl.CategoryBlockFactory;
import cn.zalravia.mobile.activity.home.impl.FlashSaleBlockFactory;
import cn.zalravia.mobile.activity.home.impl.HomeLayoutAdapter;
import cn.zalravia.mobile.activity.home.impl.IndexLayout10Renderer;
import cn.zalravia.mobile.activity.home.impl.IndexLayout11Renderer;
import cn.zalravia.mobile.activity.home.impl.Layout01Builder;
import cn.zalravia.mobile.activity.home.impl.Layout06Builder;
import cn.zalravia.mobile.activity.home.impl.Layout07Section;
import cn.zalravia.mobile.activity.home.impl.Layout08Section;
import cn.zalravia.mobile.activity.home.impl.Layout09Section;
import cn.zalravia.mobile.activity.home.selectcity.CityInfo;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.BesttonScrollView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBesttonScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城首页fragment
 */
public class GoodsIndexFragment extends AbstractBaseFragment
        implements PullToRefreshBase.OnRefreshListener<BesttonScrollView> {
    // view...............
    private View searchView;
    private View homeIconView;
    private View qrCodeView;
    /**
     * Pull-to-refresh wrapper; initViews allows only pulling from the start, and its inner
     * BesttonScrollView is kept in scrollView.
     */
    PullToRefreshBesttonScrollView pullToRefreshView;
    BesttonScrollView scrollView;
    /**
     * Return-to-top button; its click handler is attached in initData.
     */
    ImageView returnTopView;
    // viewgroup...............
    private LinearLayout contentLayout;
    // textview...............
    private TextView cityTextView;
    /**
     * City shown in the header: an empty string when the app has no default city, then replaced by
     * the name picked in the city screen. Its trimmed form is looked up in CityManager to get the
     * areaCode request parameter.
     */
    private String cityName;

    IndexResponse indexResponse;

    /**
     * Maps each block's index in childViews to the total measured height up to and including that
     * block, which is its bottom edge within the column. Blocks of 400 px and 300 px give {0=400,
     * 1=700}.
     */
    HashMap<Integer, Integer> viewHeights = new HashMap<>();
    /**
     * Rendered blocks in the order they were added to contentLayout; the same index is used in
     * viewTypes and viewHeights.
     */
    List<View> childViews = new ArrayList<>();
    /**
     * stateType of each block in childViews, which is the value reload and recycle switch on.
     */
    List<Integer> viewTypes = new ArrayList<>();

    int scrollViewHeight;

    /**
     * Index of the last block added. It starts at -1 for no blocks, so the pre-increment in
     * renderLayouts gives the first block index 0.
     */
    private int lastViewIndex = -1;

    /**
     * Reset to 0 each time renderLayouts rebuilds the column.
     */
    int topLoadedIndex = 0;

    /**
     * Reset to 1 on each rebuild, one above topLoadedIndex.
     */
    int bottomLoadedIndex = 1;

    /**
     * Shared display options for home images: cached in memory and on disk, EXIF orientation
     * applied, scaled exactly to the target size, faded in over 300 ms and decoded with the
     * ALPHA_8 bitmap config.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.ALPHA_8).build();

    /**
     * Creates a fragment with no arguments; all of its state is set up later by initViews and
     * initData.
     */
    public static GoodsIndexFragment newInstance() {
        return new GoodsIndexFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initViews() {
        homeIconView = findViewById2(R.id.home_icon);
        searchView = findViewById2(R.id.home_search);
        qrCodeView = findViewById2(R.id.home_qcode);
        cityTextView = (TextView) findViewById2(R.id.home_city);
        // Kept for renderLayouts, which passes it to every block builder's createView.
        layoutInflater = getActivity().getLayoutInflater();
        pullToRefreshView = (PullToRefreshBesttonScrollView) findViewById2(R.id.index_scrollview);
        // Only pulling down from the top triggers onRefresh; there is no pull-up loading.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshView.setOnRefreshListener(this);
        // The inner scroll view is the one that initData attaches scroll listeners to and that
        // onActivityResult scrolls back to the top.
        scrollView = (BesttonScrollView) pullToRefreshView.getRefreshableView();
        contentLayout = (LinearLayout) findViewById2(R.id.root_linea);
        returnTopView = (ImageView) findViewById2(R.id.index_return_top);
        // Falls back to an empty name, so the value read here never hands null to trimCityName or
        // to the CityManager lookup in loadData.
        if (getApp().getDefaultCity() != null) {
            cityName = getApp().getDefaultCity();
        } else {
            cityName = "";
        }
        cityTextView.setText(AppUtils.trimCityName(cityName));
        getApp().setLocationTextView(cityTextView);
    }

    /**
     * Builds the parameter map for method mall.home.data. It adds the current city's area code, or
     * an empty string when CityManager's item has none, and sends the map through
     * HttpClient2.getSignedVersioned to the API router URL. When needLoadingDialog is true the
     * loading indicator is shown first; the flag is also passed on to IndexResponseCallback
     * together with this fragment.
     */
    @Override
    public void loadData(boolean needLoadingDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "mall.home.data");
        // The city item is looked up twice, once to test its area code and once to read it, both
        // times with the trimmed cityName.
        if (CityManager.getInstance().findCityItem(AppUtils.trimCityName(cityName)).getAreaCode() != null) {
            params.put("areaCode", CityManager.getInstance().findCityItem(AppUtils.trimCityName(cityName)).getAreaCode());
        } else {
            params.put("areaCode", "");
        }
        if (needLoadingDialog) {
            showLoading();
        }
        HttpClient2.getSignedVersioned(getActivity(), AppConfig.API_ROUTER_URL, params, "",
                new IndexResponseCallback(this, IndexResponse.class, needLoadingDialog));

    }

    /**
     * Rebuilds the content column from resp.getData(). Everything from the previous render is
     * dropped first. Each entry with stateType 0 to 10 then gets a view from that type's builder,
     * is measured at screen width and is appended. Entries with any other stateType add no view
     * and use up no index.
     */
    final void renderLayouts(IndexResponse resp) {

        List<IndexResponse.LayoutResponse> layouts = resp.getData();
        // Frees bitmaps held in the image loader's memory cache before the old blocks are removed;
        // the disk cache is kept.
        ImageLoader.getInstance().clearMemoryCache();
        contentLayout.removeAllViews();

        // The three collections share one block index, so they are cleared together with the index
        // counters. Clearing only some of them would pair types and offsets with the wrong views.
        viewHeights.clear();
        childViews.clear();
        viewTypes.clear();
        topLoadedIndex = 0;

        bottomLoadedIndex = 1;
        lastViewIndex = -1;
        // heightSpec is an EXACTLY constraint equal to the screen width in pixels, and it is
        // passed as the width argument to each measure call.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.EXACTLY);

        // Running total of measured heights; after each block is added it equals that block's
        // bottom offset in the column.
        int totalH = 0;
        for (IndexResponse.LayoutResponse layoutResponse : layouts) {
            switch (layoutResponse.getStateType()) {
                case 0:
                    View v_0 = BannerSection.getInstance(getActivity())
                            .createView(layoutInflater, layoutResponse);
                    // Only the banner gets WRAP_CONTENT layout params here before measuring; the
                    // other cases measure and add their view without setting params.
                    v_0.setLayoutParams(
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                                    .LayoutParams.WRAP_CONTENT));

                    // A height spec of 0 is MeasureSpec UNSPECIFIED with size 0, so the block
                    // reports its full natural height for a screen-wide width.
                    v_0.measure(heightSpec, 0);
                    totalH += v_0.getMeasuredHeight();
                    lastViewIndex++;
                    viewHeights.put(lastViewIndex, totalH);

                    // The bookkeeping comes before addView. Because removeAllViews emptied the
                    // column, each block's index matches its child position in contentLayout.
                    childViews.add(v_0);
                    viewTypes.add(0);
                    contentLayout.addView(v_0);

                    break;
                case 1:
                    // Cases 1 to 10 repeat the same measure, accumulate, record and add steps;
                    // only the builder and the stored type differ.
                    View v_1 = FlashSaleBlockFactory.getInstance(getActivity())
                            .createView(layoutInflater, layoutResponse);
                    v_1.measure(heightSpec, 0);
                    totalH += v_1.getMeasuredHeight();
                    lastViewIndex++;
                    viewHeights.put(lastViewIndex, totalH);
                    childViews.add(v_1);
                    viewTypes.add(1);
                    contentLayout.addView(v_1);
                    break;
                case 2:
                    View v_2 = CategoryBlockFactory.getInstance(getActivity())
                            .createView(layoutInflater, layoutResponse);
                    v_2.measure(heightSpec, 0);
                    totalH += v_2.getMeasuredHeight();
                    lastViewIndex++;
                    viewHeights.put(lastViewIndex, totalH);
                    childViews.add(v_2);
                    viewTypes.add(2);
                    contentLayout.addView(v_2);
                    break;
                case 3:
                    View v_3 = HomeLayoutAdapter.getInstance(getActivity())
                            .createView(layoutInflater, layoutResponse);
                    v_3.measure(heightSpec, 0);
                    totalH += v_3.getMeasuredHeight();
                    lastViewIndex++;
                    viewHeights.put(lastViewIndex, totalH);
                    childViews.add(v_3);
                    viewTypes.add(3);
                    contentLayout.addView(v_3);
                    break;
                case 4:
                    View v_4 = Layout01Builder.getInstance(getActivity()).createView(layoutInflater, layoutResponse);
                    v_4.measure(heightSpec, 0);
                    totalH += v_4.getMeasuredHeight();
                    lastViewIndex++;
                    viewHeights.put(lastViewIndex, totalH);
                    childViews.add(v_4);
                    viewTypes.add(4);
                    contentLayout.addView(v_4);
                    break;
                case 5:
                    View v_5 = Layout06Builder.getInstance(getActivity()).createView(layoutInflater, layoutResponse);
                    v_5.measure(heightSpec, 0);
                    totalH += v_5.getMeasuredHeight();
                    lastViewIndex++;
                    viewHeights.put(lastViewIndex, totalH);
                    childViews.add(v_5);
                    viewTypes.add(5);
                    contentLayout.addView(v_5);
                    break;
                case 6:
                    View v_6 = Layout07Section.getInstance(getActivity()).createView(layoutInflater, layoutResponse);
                    v_6.measure(heightSpec, 0);
                    totalH += v_6.getMeasuredHeight();
                    lastViewIndex++;
                    viewHeights.put(lastViewIndex, totalH);
                    childViews.add(v_6);
                    viewTypes.add(6);
                    contentLayout.addView(v_6);
                    break;
                case 7:
                    View v_7 = Layout08Section.getInstance(getActivity()).createView(layoutInflater, layoutResponse);
                    v_7.measure(heightSpec, 0);
                    totalH += v_7.getMeasuredHeight();
                    lastViewIndex++;
                    viewHeights.put(lastViewIndex, totalH);
                    childViews.add(v_7);
                    viewTypes.add(7);
                    contentLayout.addView(v_7);
                    break;
                case 8:
                    View v_8 = Layout09Section.getInstance(getActivity()).createView(layoutInflater, layoutResponse);
                    v_8.measure(heightSpec, 0);
                    totalH += v_8.getMeasuredHeight();
                    lastViewIndex++;
                    viewHeights.put(lastViewIndex, totalH);
                    childViews.add(v_8);
                    viewTypes.add(8);
                    contentLayout.addView(v_8);
                    break;
                case 9:
                    View v_9 = IndexLayout10Renderer.getInstance(getActivity()).createView(layoutInflater, layoutResponse);
                    v_9.measure(heightSpec, 0);
                    totalH += v_9.getMeasuredHeight();
                    lastViewIndex++;
                    viewHeights.put(lastViewIndex, totalH);
                    childViews.add(v_9);
                    viewTypes.add(9);
                    contentLayout.addView(v_9);
                    break;
                case 10:
                    // stateType 10 is the highest value handled. When the loop ends, totalH is the
                    // measured height of the whole column.
                    View v_10 = IndexLayout11Renderer.getInstance(getActivity()).createView(layoutInflater, layoutResponse);
                    v_10.measure(heightSpec, 0);
                    totalH += v_10.getMeasuredHeight();
                    lastViewIndex++;
                    viewHeights.put(lastViewIndex, totalH);
                    childViews.add(v_10);
                    viewTypes.add(10);
                    contentLayout.addView(v_10);
                    break;
            }

        }

    }

    @Override
    public void initData() {
        // Listeners are attached here, after initViews has found the views, and each listener is
        // given this fragment.
        searchView.setOnClickListener(new SearchClickListener2(this));
        qrCodeView.setOnClickListener(new QrCodeClickListener2(this));

        // Two scroll hooks are set: a view-tree callback fired on every scroll offset change, and
        // the scroll view's own listener through setOnScrollListener.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this));

        scrollView.setOnScrollListener(new ScrollStateListener(this));

        // 点击回到顶部
        returnTopView.setOnClickListener(new ReturnTopClickListener(this));

        // The city label opens city selection through CityClickListener; onActivityResult handles
        // the reply.
        cityTextView.setOnClickListener(new CityClickListener(this));

    }

    /**
     * Sends a block's stateType and view to its builder to bring its content back, using the same
     * type values renderLayouts stores in viewTypes. Types 0, 6 and 7 call their builder without
     * the view. Type 2 starts the category block's scrolling instead of loading images. An unknown
     * type does nothing.
     */
    final void reload(int type, View v) {
        switch (type) {
            case 0:
                AppLogger.getInstance().d("---------------------reLoad" + type);
                BannerSection.getInstance(getActivity()).loadImages();
                break;
            case 1:
                AppLogger.getInstance().d("---------------------reLoad" + type);
                FlashSaleBlockFactory.getInstance(getActivity()).loadImages(v);
                break;
            case 2:
                AppLogger.getInstance().d("---------------------reLoad" + type);
                CategoryBlockFactory.getInstance(getActivity()).startScrolling(v);
                break;
            case 3:
                AppLogger.getInstance().d("---------------------reLoad" + type);
                HomeLayoutAdapter.getInstance(getActivity()).loadImages(v);
                break;
            case 4:
                AppLogger.getInstance().d("---------------------reLoad" + type);
                Layout01Builder.getInstance(getActivity()).loadImages(v);
                break;
            case 5:
                AppLogger.getInstance().d("---------------------reLoad" + type);
                Layout06Builder.getInstance(getActivity()).loadImages(v);
                break;
            case 6:
                AppLogger.getInstance().d("---------------------reLoad" + type);
                Layout07Section.getInstance(getActivity()).loadImages();
                break;
            case 7:
                AppLogger.getInstance().d("---------------------reLoad" + type);
                Layout08Section.getInstance(getActivity()).loadImages();
                break;
            case 8:
                AppLogger.getInstance().d("---------------------reLoad" + type);
                Layout09Section.getInstance(getActivity()).loadImages(v);
                break;
            case 9:
                AppLogger.getInstance().d("---------------------reLoad" + type);
                IndexLayout10Renderer.getInstance(getActivity()).loadMissingImages(v);
                break;
            case 10:
                // Unlike the other cases, type 10 writes no log line before reloading.
                IndexLayout11Renderer.getInstance(getActivity()).loadMissingImages(v);
                break;
        }
    }

    /**
     * Counterpart of reload for the same type values. Types 1 and 3 cancel image loading, type 2
     * stops the category block's scrolling, and the rest recycle images. Types 0, 6 and 7 again
     * call their builder without the view.
     */
    final void recycle(int type, View v) {
        switch (type) {
            case 0:
                AppLogger.getInstance().d("---------------------recycle" + type);
                BannerSection.getInstance(getActivity()).recycleImages();
                break;
            case 1:
                AppLogger.getInstance().d("---------------------recycle" + type);
                FlashSaleBlockFactory.getInstance(getActivity()).cancelImages(v);
                break;
            case 2:
                AppLogger.getInstance().d("---------------------recycle" + type);
                CategoryBlockFactory.getInstance(getActivity()).stopScrolling(v);
                break;
            case 3:
                AppLogger.getInstance().d("---------------------recycle" + type);
                HomeLayoutAdapter.getInstance(getActivity()).cancelImages(v);
                break;
            case 4:
                AppLogger.getInstance().d("---------------------recycle" + type);
                Layout01Builder.getInstance(getActivity()).recycleImages(v);
                break;
            case 5:
                AppLogger.getInstance().d("---------------------recycle" + type);
                Layout06Builder.getInstance(getActivity()).recycleImages(v);
                break;
            case 6:
                AppLogger.getInstance().d("---------------------recycle" + type);
                Layout07Section.getInstance(getActivity()).recycleImages();
                break;
            case 7:
                AppLogger.getInstance().d("---------------------recycle" + type);
                Layout08Section.getInstance(getActivity()).recycleImages();
                break;
            case 8:
                AppLogger.getInstance().d("---------------------recycle" + type);
                Layout09Section.getInstance(getActivity()).recycleImages(v);
                break;
            case 9:
                AppLogger.getInstance().d("---------------------recycle" + type);
                IndexLayout10Renderer.getInstance(getActivity()).recycleImages(v);
                break;
            case 10:
                AppLogger.getInstance().d("---------------------recycle" + type);
                IndexLayout11Renderer.getInstance(getActivity()).recycleImages(v);
                break;
        }
    }

    /**
     * Acts only on requestCode 12 with resultCode 11, whose data must carry a Serializable
     * CityInfo extra named "city". The label and cityName take its name, MainActivity shows tabs 1
     * and 2, the scroll view returns to the top and the home data are fetched again with the
     * loading dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == 11) {
            CityInfo city = (CityInfo) data.getSerializableExtra("city");
            // The label shows the name exactly as returned, while initViews shows the result of
            // trimCityName.
            cityTextView.setText(city.getName());
            cityName = city.getName();
            ((MainActivity) getActivity()).showExistingTab(1);
            ((MainActivity) getActivity()).showExistingTab(2);
            //回到顶部
            scrollView.scrollTo(0, 0);
            // loadData reads cityName, so it must be assigned before this call for the new city's
            // area code to be sent.
            loadData(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {

        // Adds nothing beyond the base class's onStart.
        super.onStart();
    }

    @Override
    public void onRefresh(PullToRefreshBase<BesttonScrollView> refreshView) {
        // A pull-down refresh requests the home data again for the current cityName without
        // showing the loading dialog.
        loadData(false);
    }


}
