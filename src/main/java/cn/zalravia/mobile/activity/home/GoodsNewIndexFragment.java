/*
 * Builds the mall home page and keeps its blocks' image work tied to the fragment lifecycle.
 * loadData posts "mall.home.data" with the chosen city's area code. renderLayouts turns a
 * response's layout list into blocks stacked in one LinearLayout inside a pull-to-refresh sliding
 * menu. Each block's view, type code and running height are recorded by index, so onResume and
 * onStop can start or release that block's images. A second grid shows recommended goods requested
 * page by page through loadRecommend. The hosting activity must implement TabLoadListener, because
 * onAttach casts it and initData asks it for the first load.
 */
package cn.zalravia.mobile.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.AbstractBaseFragment;
import cn.zalravia.mobile.activity.home.impl.BannerSection;
import cn.zalravia.mobile.activity.home.impl.CategoryBlockFactory;
import cn.zalravia.mobile.activity.home.impl.FlashSaleBlockFactory;
import cn.zalravia.mobile.activity.home.impl.HomeLayoutAdapter;
import cn.zalravia.mobile.activity.home.impl.IndexLayout10Renderer;
import cn.zalravia.mobile.activity.home.impl.IndexLayout11Renderer;
import cn.zalravia.mobile.activity.home.impl.IndexLayout12Renderer;
import cn.zalravia.mobile.activity.home.impl.Layout01Builder;
import cn.zalravia.mobile.activity.home.impl.Layout06Builder;
import cn.zalravia.mobile.activity.home.impl.Layout08Section;
import cn.zalravia.mobile.activity.home.impl.Layout09Section;
import cn.zalravia.mobile.activity.home.selectcity.CityInfo;
import cn.zalravia.mobile.adapter.RecommendGoodsAdapter;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.HomeRecommendResponse;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.common.IndexResponse.LayoutResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.observer.BusEvent;
import cn.zalravia.mobile.observer.DataCallback;
import cn.zalravia.mobile.observer.EventBus;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.BesttoneScrollViewPageOne;
import cn.zalravia.mobile.view.BesttoneSlidingMenu;
import cn.zalravia.mobile.view.VerticalGridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBesttoneSlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Index of home fragment.
 */
public class GoodsNewIndexFragment extends AbstractBaseFragment implements PullToRefreshBase.OnRefreshListener<BesttoneSlidingMenu> {
	/**
	 * Sent as recommendGoodId only with the first recommend page in loadRecommend.
	 */
	String recommendGoodId;
	// 定义view
	private View homeIconView, homeSearchView, homeQrCodeView;
	private TextView cityView;
	ImageView returnTopView;
	IndexResponse indexResponse;
	public static GoodsNewIndexFragment newInstance() {
		return new GoodsNewIndexFragment();
	}

	private LinearLayout rootLayout;
	BesttoneScrollViewPageOne scrollView;
	BesttoneSlidingMenu slidingMenu;
	PullToRefreshBesttoneSlidingMenu refreshLayout;
	/**
	 * Maps a block's index to the summed measured height of that block and every block above it;
	 * with blocks 300 and 200 px tall, key 0 holds 300 and key 1 holds 500.
	 */
	HashMap<Integer, Integer> cumulativeHeights = new HashMap<Integer, Integer>();
	/**
	 * Filled together with itemTypes in renderLayouts and read by matching index in onResume and
	 * onStop, so both lists must keep the same length and order.
	 */
	List<View> itemViews = new ArrayList<View>();
	List<Integer> itemTypes = new ArrayList<Integer>();
	/**
	 * Starting values that renderLayouts restores on every render.
	 */
	int topLoadedIndex = 0;
	int bottomLoadedIndex = 1;

	/**
	 * Index of the last block added; starting at -1 makes the first block key 0 after the
	 * increment.
	 */
	private int lastItemIndex = -1;
	private String cityName;
	boolean hasMore = true;

	int pageIndex = 1;
	int recommendPage = 1;
	VerticalGridView pageTwoGrid;
	RecommendGoodsAdapter pageTwoAdapter;
	/**
	 * Set from the hosting activity in onAttach; initData calls it, so it must be attached before
	 * initData runs.
	 */
	TabLoadListener listener;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_goods_new_index_layout;
	}

	@Override
	public void initViews() {
		homeIconView = findViewById2(R.id.home_icon);
		homeSearchView = findViewById2(R.id.home_search);
		homeQrCodeView = findViewById2(R.id.home_qcode);
		cityView = (TextView) findViewById2(R.id.home_city);
		returnTopView = (ImageView) findViewById2(R.id.index_return_top);
		refreshLayout = (PullToRefreshBesttoneSlidingMenu) findViewById2(R.id.index_slidingmenu);
		// Only a pull from the top starts a refresh, and onRefresh reloads the home data without
		// the loading dialog.
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshLayout.setOnRefreshListener(this);
		// The sliding menu is the scrollable child wrapped by the pull-to-refresh layout, so it is
		// taken from that layout rather than looked up by id.
		slidingMenu = (BesttoneSlidingMenu) refreshLayout.getRefreshableView();
		slidingMenu.setMenuListener(new GoodsNewIndexMenuListener(this));
		// 点击消息按钮
		findViewById2(R.id.home_message).setOnClickListener(
				new MessageCenterClickListener(this));
		scrollView = (BesttoneScrollViewPageOne) findViewById2(R.id.index_scrollview);
		rootLayout = (LinearLayout) findViewById2(R.id.root_linea);
		pageTwoGrid = (VerticalGridView) findViewById2(R.id.index_page_two);
		pageTwoAdapter = new RecommendGoodsAdapter(getActivity());
		pageTwoGrid.setAdapter(pageTwoAdapter);
		pageTwoGrid.setHasMoreItems(true);
		// The recommend grid starts with more items allowed and asks PagingLoadListener for the
		// next page when paging is triggered.
		pageTwoGrid.setPagingableListener(new PagingLoadListener(this));
		//绑定城市
		if (getApp().getDefaultCity() != null) {
			cityName = getApp().getDefaultCity();
		} else {
			cityName = "";
		}
		cityView.setText(AppUtils.trimCityName(cityName));
		getApp().setLocationTextView(cityView);
	}
	@Override
	public void onStart() {
		super.onStart();
		//会话观察者
		EventBus.getInstance().register(chatMessageListener,
				new BusEvent("action_chat_message"));
		//未读信息观察者
		EventBus.getInstance().register(unreadMessageListener,
				new BusEvent("action_chat_message"));
	}
	// 会话观察者
	DataCallback chatMessageListener = new GoodsIndexRefreshCallback(this);
	// 未读信息者观察者
	DataCallback unreadMessageListener = new GoodsIndexReloadCallback(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(chatMessageListener);
		EventBus.getInstance().unregister(unreadMessageListener);
	}

	/**
	 * Caps the badge text: 150 unread gives "99+", 42 gives "42".
	 */
	final void refreshUnreadCount() {
		int count = getApp().getTotalUnreadCount();
		if (count > 99) {
			setUnreadCount("99+");
		} else {
			setUnreadCount(String.valueOf(count));
		}
	}
	/**
	 * 设置未读信息
	 */
	private void setUnreadCount(String text) {
		TextView countView = (TextView) findViewById2(R.id.unread_messager_count_textview);
		// A count of exactly "0" hides the badge; any other text, including "99+", shows it.
		if (text.equals("0")) {
			countView.setVisibility(View.GONE);
		} else {
			countView.setVisibility(View.VISIBLE);
		}
		countView.setText(text);
	}

	@Override
	public void loadData(boolean showProgress) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "mall.home.data");
		// The city name is trimmed the same way as the label before lookup; a null area code is
		// sent as an empty areaCode so the parameter is always present.
		if(CityManager.getInstance().findCityItem(AppUtils.trimCityName(cityName)).getAreaCode()!=null){
			params.put("areaCode", CityManager.getInstance().findCityItem(AppUtils.trimCityName(cityName)).getAreaCode());
		}else{
			params.put("areaCode", "");
		}
		// Pull-to-refresh passes false so only the refresh header shows; the same flag goes to the
		// callback.
		if (showProgress) {
			showLoading();
		}
		HttpClient2.getSignedVersioned(getActivity(),
				AppConfig.API_ROUTER_URL, params, "",
				new GoodsIndexLoadCallback(this, IndexResponse.class,
						showProgress));
	}

	@Override
	public void initData() {
		homeSearchView.setOnClickListener(new IndexSearchClickListener(this));
		// 点击扫一扫按钮
		homeQrCodeView.setOnClickListener(new IndexScanClickListener(this));
		// 点击城市按钮
		cityView.setOnClickListener(new IndexCitySelectClickListener(this));
		// 监听滚动
		scrollView.getViewTreeObserver().addOnScrollChangedListener(
				new HomeScrollListener(this));
		returnTopView.setOnClickListener(new BackToTopClickListener(this));
		pageTwoGrid.setOnItemClickListener(new RecommendItemClickListener(this));
		scrollView.setOnScrollListener(new GoodsScrollListener(this));
		// The first data load is started by the hosting activity rather than directly here.
		listener.scheduleInitialLoad();
	}
	/**
	 * Rebuilds every home block from the response, replacing any earlier render instead of
	 * appending to it.
	 */
	final void renderLayouts(IndexResponse response) {
		List<LayoutResponse> layouts = response.getData();
		// Clearing the container, maps and indices together keeps views, types and heights aligned
		// with the new block list.
		rootLayout.removeAllViews();
		cumulativeHeights.clear();
		itemViews.clear();
		itemTypes.clear();
		topLoadedIndex = 0;
		bottomLoadedIndex = 1;
		lastItemIndex = -1;
		int containerHeight = 0;
		// 按屏幕宽度量出各块的高度
		int containerHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
		// Every handled type follows the same steps: create the view, measure it, add its height
		// to the running total, store that total under the next index, record view and type, then
		// add it to the container.
		for (LayoutResponse layout : layouts) {
			// 获取到layout的类型
			int layoutType = layout.getStateType();
			// 根据类型的不同设置不同的添加和设置不同的layout
			switch (layoutType) {
			// 1 个轮播图
			case 0:
				View bannerView = BannerSection.getInstance(getActivity())
						.createView(layoutInflater, layout);
				// Only the banner gets explicit wrap-content parameters before it is measured.
				bannerView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				bannerView.measure(containerHeightMeasureSpec, 0);
				containerHeight += bannerView.getMeasuredHeight();
				lastItemIndex++;
				cumulativeHeights.put(lastItemIndex, containerHeight);
				itemViews.add(bannerView);
				itemTypes.add(0);
				rootLayout.addView(bannerView);
				break;
			// 2限时抢购
			case 1:
				View flashSaleView = FlashSaleBlockFactory.getInstance(
						getActivity()).createView(layoutInflater, layout);
				flashSaleView.measure(containerHeightMeasureSpec, 0);
				containerHeight += flashSaleView.getMeasuredHeight();
				lastItemIndex++;
				cumulativeHeights.put(lastItemIndex, containerHeight);
				itemViews.add(flashSaleView);
				itemTypes.add(1);
				rootLayout.addView(flashSaleView);
				break;
			// 3.热卖商品
			case 2:
				View hotGoodView = CategoryBlockFactory.getInstance(
						getActivity()).createView(layoutInflater, layout);
				CategoryBlockFactory
						.getInstance(getActivity())
						.setColor(
								getResources().getColor(
										R.color.index_start_color_hot_goods));
				hotGoodView.measure(containerHeightMeasureSpec, 0);
				containerHeight += hotGoodView.getMeasuredHeight();
				lastItemIndex++;
				cumulativeHeights.put(lastItemIndex, containerHeight);
				itemViews.add(hotGoodView);
				itemTypes.add(2);
				rootLayout.addView(hotGoodView);
				break;
			case 3:
				View doMainLayout = HomeLayoutAdapter.getInstance(getActivity())
						.createView(layoutInflater, layout);
				doMainLayout.measure(containerHeightMeasureSpec, 0);
				containerHeight += doMainLayout.getMeasuredHeight();
				lastItemIndex++;
				cumulativeHeights.put(lastItemIndex, containerHeight);
				itemViews.add(doMainLayout);
				itemTypes.add(3);
				rootLayout.addView(doMainLayout);
				break;
			// 5 热卖店铺
			case 4:
				View hotShopView = Layout01Builder.getInstance(getActivity())
						.createView(layoutInflater, layout);
				Layout01Builder
						.getInstance(getActivity())
						.setHeaderColor(
								getResources().getColor(
										R.color.index_start_color_hot_shop));
				hotShopView.measure(containerHeightMeasureSpec, 0);
				containerHeight += hotShopView.getMeasuredHeight();
				lastItemIndex++;
				cumulativeHeights.put(lastItemIndex, containerHeight);
				itemViews.add(hotShopView);
				itemTypes.add(4);
				rootLayout.addView(hotShopView);
				break;
			case 5:
				View hotBrandView = Layout06Builder.getInstance(getActivity())
						.createView(layoutInflater, layout);
				hotBrandView.measure(containerHeightMeasureSpec, 0);
				containerHeight += hotBrandView.getMeasuredHeight();
				lastItemIndex++;
				cumulativeHeights.put(lastItemIndex, containerHeight);
				itemViews.add(hotBrandView);
				itemTypes.add(5);
				rootLayout.addView(hotBrandView);
				break;
			// Type 6 adds nothing, so it takes no index, no height entry and no place in
			// itemViews.
			case 6:
				break;
			case 7:
				View xsyhView = Layout08Section.getInstance(getActivity())
						.createView(layoutInflater, layout);
				xsyhView.measure(containerHeightMeasureSpec, 0);
				containerHeight += xsyhView.getMeasuredHeight();
				lastItemIndex++;
				cumulativeHeights.put(lastItemIndex, containerHeight);
				itemViews.add(xsyhView);
				itemTypes.add(7);
				rootLayout.addView(xsyhView);
				break;
			case 8:
				View boutiqueFloorView = Layout09Section.getInstance(
						getActivity()).createView(layoutInflater, layout);
				boutiqueFloorView.measure(containerHeightMeasureSpec, 0);
				containerHeight += boutiqueFloorView.getMeasuredHeight();
				lastItemIndex++;
				cumulativeHeights.put(lastItemIndex, containerHeight);
				itemViews.add(boutiqueFloorView);
				itemTypes.add(8);
				rootLayout.addView(boutiqueFloorView);
				break;
			case 9:
				View hotCategoryView = IndexLayout10Renderer.getInstance(
						getActivity()).createView(layoutInflater, layout);
				IndexLayout10Renderer
						.getInstance(getActivity())
						.setColor(
								getResources().getColor(
										R.color.index_start_color_hot_category));
				hotCategoryView.measure(containerHeightMeasureSpec, 0);
				containerHeight += hotCategoryView.getMeasuredHeight();
				lastItemIndex++;
				cumulativeHeights.put(lastItemIndex, containerHeight);
				itemViews.add(hotCategoryView);
				itemTypes.add(9);
				rootLayout.addView(hotCategoryView);
				break;
			case 10:
				View specialTopicViews = IndexLayout11Renderer.getInstance(
						getActivity()).createView(layoutInflater, layout);
				specialTopicViews.measure(containerHeightMeasureSpec, 0);
				containerHeight += specialTopicViews.getMeasuredHeight();
				lastItemIndex++;
				cumulativeHeights.put(lastItemIndex, containerHeight);
				itemViews.add(specialTopicViews);
				itemTypes.add(10);
				rootLayout.addView(specialTopicViews);
				break;
			case 11:
				View channelViews = IndexLayout12Renderer.getInstance(
						getActivity()).createView(layoutInflater, layout);
				IndexLayout12Renderer.getInstance(getActivity()).setColor(
						getResources().getColor(R.color.index_start_color_channel));
				channelViews.measure(containerHeightMeasureSpec, 0);
				containerHeight += channelViews.getMeasuredHeight();
				lastItemIndex++;
				cumulativeHeights.put(lastItemIndex, containerHeight);
				itemViews.add(channelViews);
				itemTypes.add(11);
				rootLayout.addView(channelViews);
				break;
			}
		}
	}

	/**
	 * Starts image work for one visible block by its type code; types 0, 6 and 11 have no branch
	 * and are ignored, and type 7 calls its section without the view.
	 */
	final void onItemShown(int itemType, View itemView) {
		switch (itemType) {
		case 1:
			FlashSaleBlockFactory.getInstance(getActivity()).loadImages(
					itemView);
			break;
		case 2:
			CategoryBlockFactory.getInstance(getActivity()).startScrolling(
					itemView);
			break;
		case 3:
			HomeLayoutAdapter.getInstance(getActivity()).loadImages(itemView);
			break;
		case 4:
			Layout01Builder.getInstance(getActivity()).loadImages(itemView);
			break;
		case 5:
			Layout06Builder.getInstance(getActivity()).loadImages(itemView);
			break;
		case 7:
			Layout08Section.getInstance(getActivity()).loadImages();
			break;
		case 8:
			Layout09Section.getInstance(getActivity()).loadImages(itemView);
			break;
		case 9:
			IndexLayout10Renderer.getInstance(getActivity()).loadMissingImages(
					itemView);
			break;
		case 10:
			IndexLayout11Renderer.getInstance(getActivity()).loadMissingImages(
					itemView);
			break;
		}
	}

	/**
	 * Reverses onItemShown for one block, cancelling or recycling its images or stopping the
	 * category scroll; types 0, 6 and 11 are again ignored.
	 */
	final void onItemHidden(int itemType, View itemView) {
		switch (itemType) {
		case 1:
			FlashSaleBlockFactory.getInstance(getActivity()).cancelImages(
					itemView);
			break;
		case 2:
			CategoryBlockFactory.getInstance(getActivity()).stopScrolling(
					itemView);
			break;
		case 3:
			HomeLayoutAdapter.getInstance(getActivity()).cancelImages(itemView);
			break;
		case 4:
			Layout01Builder.getInstance(getActivity()).recycleImages(itemView);
			break;
		case 5:
			Layout06Builder.getInstance(getActivity()).recycleImages(itemView);
			break;

		case 7:
			Layout08Section.getInstance(getActivity()).recycleImages();
			break;
		case 8:
			Layout09Section.getInstance(getActivity()).recycleImages(itemView);
			break;
		case 9:
			IndexLayout10Renderer.getInstance(getActivity())
					.recycleImages(itemView);
			break;
		case 10:
			IndexLayout11Renderer.getInstance(getActivity()).recycleImages(
					itemView);
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<BesttoneSlidingMenu> refreshView) {
		loadData(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with request code 12 and result code 11 is read as a city pick, whose
		// CityInfo comes from the "city" extra.
		if (requestCode == 12 && resultCode == 11) {
			Object object = data.getSerializableExtra("city");
			CityInfo city = (CityInfo) object;
			cityView.setText(city.getName());
			cityName = city.getName();
			((MainActivity) getActivity()).showExistingTab(1);
			((MainActivity) getActivity()).showExistingTab(2);
			// The sliding menu returns to the top before the home data for the new city loads with
			// the loading dialog.
			slidingMenu.scrollTo(0, 0);
			loadData(true);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	int pageCount;

	/**
	 * Requests one page of recommended goods; uid is sent only when a user session exists, and
	 * recommendGoodId with pageSize "20" only for the first page, while pageNum is always the page
	 * number, so page 3 sends "3".
	 */
	final void loadRecommend(boolean isFirstPage, int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "search.recommend.bypage");
		if (getApp().getUserSession() != null) {
			params.put("uid", getApp().getUserSession().getUserId());
		}
		if (isFirstPage) {
			params.put("recommendGoodId", recommendGoodId);
			params.put("pageSize", "20");
		}
		params.put("pageNum", "" + page);
		HttpClient2.getSignedWithContext(getActivity(), AppConfig.API_ROUTER_URL, params,
				new RecommendRequestCallback(this, HomeRecommendResponse.class));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts image work for every rendered block when the fragment comes back into view,
		// then refreshes the unread badge.
		for (int i = 0; i < itemViews.size(); i++) {
			onItemShown(itemTypes.get(i), itemViews.get(i));
		}
		refreshUnreadCount();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Releases image work for every rendered block once the fragment is no longer visible.
		for (int i = 0; i < itemViews.size(); i++) {
			onItemHidden(itemTypes.get(i), itemViews.get(i));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the hosting activity does not implement TabLoadListener.
		listener = (TabLoadListener) activity;
	}

	/**
	 * Implemented by the hosting activity so it decides when the home page's first load runs.
	 */
	public interface TabLoadListener {
		void scheduleInitialLoad();
	}
}
