package cn.zalravia.mobile.activity.goodsandshops;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.open;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.startFromLauncher;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.zalravia.mobile.CannedServer;
import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.auction.AuctionDetailActivity;
import cn.zalravia.mobile.activity.coupon.CollaCouponCenterActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.activity.home.impl.CategoryBlockFactory;
import cn.zalravia.mobile.activity.order.CommitBuyNowActivity;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.util.AppUtils;

import com.paging.gridview.PagingGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Goods, shops, flash sales, group buys, action goods and pictures, as a user reaches them from the launcher, against
 * the mall server's stand-in (seed user wangwu changes state; auctions and the coupon centre still answer through
 * CannedServer).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsAreaTest {

	/** the auction and coupon-centre tests answer through CannedServer, the others through the stand-in */
	@Rule
	public TestName test = new TestName();

	private CannedServer server;

	/** the router and the home floors keep the first activity it is given: each test's is a new one */
	@Before
	public void forgetTheActivitiesOfEarlierTests() throws Exception {
		for (Class<?> singleton : new Class<?>[] { DeepLinkRouter.class, CategoryBlockFactory.class }) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		if (test.getMethodName().startsWith("auction") || test.getMethodName().startsWith("couponCenter")) {
			server = CannedServer.start();
		}
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void goodsDetailShowsTheGoodsItsPicturesHtmlDetailAndPagedComments() throws Exception {
		GoodsDetailActivity detail = openGoodsFromHome(startFromLauncher(), "纯棉T恤");

		String screen = waitForText(detail, "新疆长绒棉 透气舒适");
		assertTrue(screen, screen.contains("纯棉T恤") && screen.contains("赞拉维亚旗舰店") && screen.contains("评论（21条）"));
		waitForText(detail, "好评");
		assertEquals(3, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.detail_vp)).getAdapter().getCount());

		tapText(detail, "评论（21条）");
		assertEquals(GoodsDetailActivity.TAB_COMMENT_INDEX, detail.viewPager.getCurrentItem());
		final PagingGridView comments = (PagingGridView) detail.findViewById(R.id.goods_detail_comment_list);
		assertTrue(waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return comments.getAdapter() != null && comments.getAdapter().getCount() == 20;
			}
		}));
		scrollToEnd(comments);
		assertTrue("the second page follows", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return comments.getAdapter().getCount() == 21;
			}
		}));
	}

	@Test
	public void addToCartRaisesTheCartCountAndBuyNowOpensTheOrderWithThatGoods() throws Exception {
		MainActivity main = startAndLogin("wangwu", "123456");
		Journey.tab(main, 0);
		final GoodsDetailActivity detail = openGoodsFromHome(main, "纯棉T恤");
		waitForText(detail, "新疆长绒棉 透气舒适");
		final TextView count = (TextView) detail.findViewById(R.id.shop_car_count);
		int before = count.getText().length() > 0 ? Integer.parseInt(count.getText().toString()) : 0;

		Journey.type(detail, R.id.info_num, "2");
		detail.findViewById(R.id.detail_incar).performClick();
		waitForText(detail, String.valueOf(before + 2));
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.detail_buy).performClick();
		Intent order = next(detail);
		assertEquals(CommitBuyNowActivity.class.getName(), order.getComponent().getClassName());
		OrderInfoCommit commit = (OrderInfoCommit) order.getSerializableExtra("extra_obj");
		assertEquals("纯棉T恤", commit.getOrderInfo().get(0).getGoodsList().get(0).getGoodsName());
		assertEquals("2", commit.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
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

	/** taps the goods the text names: its picture beside it (a home floor), or the list item that shows it */
	static void tap(Activity activity, String text) {
		View view = Journey.viewWithText(activity.getWindow().getDecorView(), text);
		for (View at = view; at != null && at.getParent() instanceof View; at = (View) at.getParent()) {
			if (at.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) at.getParent();
				int position = list.getPositionForView(at);
				list.performItemClick(at, position, list.getItemIdAtPosition(position));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			ViewGroup parent = (ViewGroup) at.getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getChildAt(i) instanceof android.widget.ImageView && parent.getChildAt(i).isClickable()) {
					parent.getChildAt(i).performClick();
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			}
		}
		tapText(activity, text);
	}

	/** lays the list out on a whole screen, as scrolling to its end shows its last items */
	private static void scrollToEnd(android.widget.AbsListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 100000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static GoodsDetailActivity openGoodsFromHome(MainActivity main, String name) throws Exception {
		waitForText(main, name);
		tap(main, name);
		return openNext(main, GoodsDetailActivity.class);
	}
}
