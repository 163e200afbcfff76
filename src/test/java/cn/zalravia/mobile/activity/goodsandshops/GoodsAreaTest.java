package cn.zalravia.mobile.activity.goodsandshops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import cn.zalravia.mobile.CannedServer;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.auction.AuctionDetailActivity;
import cn.zalravia.mobile.activity.coupon.CollaCouponCenterActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopInfoActivity;
import cn.zalravia.mobile.chat2.CityManager;
import cn.zalravia.mobile.common.CityCache;
import cn.zalravia.mobile.common.FreeGoods;
import cn.zalravia.mobile.common.RobyRes;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Goods detail host and its pages, action goods, buy-gifts, the comment list, the shop page, auctions and coupons.
 * The mall server is a local HTTP server that HttpClient2's client reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsAreaTest {

	private static final String GOODS = "{\"name\":\"龙井\",\"price\":\"88.00\",\"freight\":\"10\",\"fromMentioning\":\"-1\","
			+ "\"sellCount\":\"3\",\"goodsReviewNum\":\"0\",\"shopId\":5,\"shopName\":\"茶庄\",\"stock\":9,"
			+ "\"goodsImage\":{\"img1\":\"a.jpg\"},\"goodsDetail\":{\"mobileDetail\":\"<p>详情</p>\"}}";

	private CannedServer server;

	@Before
	public void startServer() throws Exception {
		server = CannedServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void goodsDetailShowsTheGoodsTheServerReturns() throws Exception {
		server.answer("goods.get", GOODS);
		GoodsDetailActivity activity = openGoods();

		Map<String, String> request = server.waitFor("goods.get");

		assertEquals("G1", request.get("goodsInfoId"));
		assertEquals("龙井", ((TextView) activity.findViewById(R.id.detail_name)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_incar).getVisibility());
	}

	@Test
	public void selfPickupGoodsHidesTheAddToCartButton() throws Exception {
		server.answer("goods.get", GOODS.replace("\"fromMentioning\":\"-1\"", "\"fromMentioning\":\"1\""));
		GoodsDetailActivity activity = openGoods();

		server.waitFor("goods.get");

		assertEquals(View.GONE, activity.findViewById(R.id.detail_incar).getVisibility());
	}

	@Test
	public void commentCountShowsTheFirstReviewAndOpensTheCommentTab() throws Exception {
		server.answer("goods.get", GOODS.replace("\"goodsReviewNum\":\"0\"", "\"goodsReviewNum\":\"2\""));
		server.answer("mall.goods.reviewList", "{\"totalPage\":1,\"goodsReviewList\":"
				+ "[{\"userNick\":\"小李\",\"reviewScore\":5,\"reviewContent\":\"香\"},{\"userNick\":\"小王\",\"reviewScore\":4,\"reviewContent\":\"好\"}]}");
		GoodsDetailActivity activity = openGoods();
		server.waitFor("mall.goods.reviewList");

		GridView firstReview = (GridView) activity.findViewById(R.id.format_comment_list);
		assertEquals(1, firstReview.getAdapter().getCount());
		activity.findViewById(R.id.detail_comment).performClick();

		assertEquals(GoodsDetailActivity.TAB_COMMENT_INDEX, activity.viewPager.getCurrentItem());
	}

	@Test
	public void actionGoodsShowsTheActivityOnceItsGoodsArrive() throws Exception {
		seedShanghai();
		server.answer("placeOrder.findStoreActivityDetail", "{\"goodsId\":\"G2\",\"activityName\":\"春茶节\",\"activityState\":3,"
				+ "\"marketPrice\":\"100\",\"isSku\":0,\"activityPrice\":\"80\",\"canBuyNum\":-1,\"goodsSkuVOList\":[],"
				+ "\"goodsDetailResponse\":{\"mobileDetail\":\"<p>活动</p>\"}}");
		server.answer("goods.get", GOODS);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionGoodsActivity.class);
		intent.putExtra("id", "A1");
		ActionGoodsActivity activity = Robolectric.buildActivity(ActionGoodsActivity.class, intent).setup().get();

		assertEquals("A1", server.waitFor("placeOrder.findStoreActivityDetail").get("activityId"));
		assertEquals("G2", server.waitFor("goods.get").get("goodsInfoId"));

		assertEquals("春茶节", ((TextView) activity.findViewById(R.id.groupbuy_name)).getText().toString());
		assertEquals("已结束", ((TextView) activity.findViewById(R.id.detail_buy)).getText().toString());
		assertNotNull(activity.buyPopup);
	}

	@Test
	public void buyGiftsLetsNoMoreGiftsBeCheckedThanTheActivityGives() throws Exception {
		server.answer("placeOrder.findFreeByActivity", "{\"code\":\"E1\",\"message\":\"活动不存在\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyGiftsDetailActivity.class);
		intent.putExtra("activityId", "B1");
		BuyGiftsDetailActivity activity = Robolectric.buildActivity(BuyGiftsDetailActivity.class, intent).setup().get();
		server.waitFor("placeOrder.findFreeByActivity");
		activity.activityInfo = new Gson().fromJson("{\"giftNumber\":1}", RobyRes.class);
		List<FreeGoods> gifts = new ArrayList<FreeGoods>();
		gifts.add(new FreeGoods());
		gifts.add(new FreeGoods());
		BuyGiftsDetailActivity.FreeGoodsAdapter adapter = activity.new FreeGoodsAdapter(activity, gifts);
		CheckBox first = new CheckBox(activity);
		CheckBox second = new CheckBox(activity);

		new FreeGoodsCheckClickListener(adapter, 0).onClick(first);
		new FreeGoodsCheckClickListener(adapter, 1).onClick(second);

		assertTrue(gifts.get(0).isSelected());
		assertFalse(gifts.get(1).isSelected());
		assertFalse(second.isChecked());
		assertEquals("最多可选1件赠品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commentListStopsPullingAfterTheLastPage() throws Exception {
		server.answer("mall.goods.reviewList", "{\"totalPage\":1,\"goodsReviewList\":"
				+ "[{\"userNick\":\"小李\",\"reviewScore\":5,\"reviewContent\":\"香\"}]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
		intent.putExtra("goodsId", "G1");
		CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();

		assertEquals("1", server.waitFor("mall.goods.reviewList").get("currentPage"));

		assertEquals(1, activity.adapter.getCount());
		assertEquals(2, activity.currentPage);
		assertEquals(PullToRefreshBase.Mode.DISABLED, activity.refreshListView.getMode());
	}

	@Test
	public void shopPageKeepsTheShopInfoItsWebPageHandsOver() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class);
		intent.putExtra(AppConfig.SHOP_ID_KEY, "5");
		ShopDetailsActivity activity = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
		JavaScriptBridge bridge = (JavaScriptBridge) shadowOf((android.webkit.WebView) activity.findViewById(R.id.shop_webview))
				.getJavascriptInterface("android");

		bridge.fetchJson("{\"merchantId\":\"M9\",\"title\":\"茶庄\",\"logo\":\"l.jpg\"}");
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.shop_details).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("M9", next.getStringExtra("merchantId"));
		assertEquals("茶庄", next.getStringExtra("title"));
	}

	@Test
	public void auctionDetailShowsTheHighestBidAndItsBids() throws Exception {
		server.answer("placeOrder.findAuctionActivity", "{\"activityName\":\"紫砂壶\",\"activityState\":3,\"goodsImagePath\":\"p.jpg\","
				+ "\"goodsDetailResponse\":{\"mobileDetail\":\"<p>壶</p>\"},\"marketingActivityAuctionResponse\":"
				+ "{\"buyoutPrice\":50000,\"startPrice\":1000,\"minStepPrice\":100,\"depositMoney\":2000}}");
		server.answer("auction.bidding.findMaxMoney", "{\"maxMoney\":120.0,\"totalPeople\":3,\"totalBidding\":2,\"biddingLogs\":"
				+ "[{\"customerName\":\"张三丰\",\"biddingMoney\":\"120\"},{\"customerName\":\"李四\",\"biddingMoney\":\"110\"}]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionDetailActivity.class);
		intent.putExtra("activityId", "AU1");
		Activity activity = Robolectric.buildActivity(AuctionDetailActivity.class, intent).setup().get();

		assertEquals("AU1", server.waitFor("auction.bidding.findMaxMoney").get("activityId"));

		assertEquals(AppUtils.formatPriceFloat(120f),
				((TextView) activity.findViewById(R.id.auction_detail_now_price)).getText().toString());
		assertEquals("3人报名", ((TextView) activity.findViewById(R.id.auction_detail_person_num)).getText().toString());
		assertEquals(2, ((GridView) activity.findViewById(R.id.auction_gv)).getAdapter().getCount());
	}

	@Test
	public void couponCenterSaysSoWhenNoShopHasCoupons() throws Exception {
		server.answer("coupon.findAllShopCouponList", "{\"shopCouponList\":[]}");
		Activity activity = Robolectric.buildActivity(CollaCouponCenterActivity.class).setup().get();

		server.waitFor("coupon.findAllShopCouponList");

		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
		assertEquals("没有满足条件的优惠劵", ((TextView) activity.findViewById(R.id.coupon_empty_tips)).getText().toString());
	}

	private GoodsDetailActivity openGoods() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
		intent.putExtra("goodsId", "G1");
		return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
	}

	private static void seedShanghai() {
		CityManager.getInstance().saveCities(
				new Gson().fromJson("{\"cityDict\":[{\"id\":\"31\",\"name\":\"上海市\",\"grade\":2}]}", CityCache.class));
	}
}
