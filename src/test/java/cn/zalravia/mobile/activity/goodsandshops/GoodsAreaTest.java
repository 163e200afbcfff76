/*
 * Drives the app end to end under Robolectric: each test reaches a screen from the launcher, a
 * login, a push message or an app link, then acts as a user would and asserts on shown text,
 * toasts, popups and the intents each screen starts. The helpers at the bottom turn gestures into
 * view calls. tap finds a view by its text and clicks the list item or picture that holds it.
 * scrollToEnd forces a tall layout so every row has a view. The count and toast conditions are
 * polled through Journey.waitFor. Server state changes as tests run (cart, collections, orders),
 * so the steps within a test rely on their order.
 */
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
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.groupbuy.GroupBuyDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.newgroupbuy.ChildrenGroupbuyActivity;
import cn.zalravia.mobile.activity.goodsandshops.newgroupbuy.NewGroupBuyActivity;
import cn.zalravia.mobile.activity.goodsandshops.robbuy.RobBuyDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopCategoryActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopInfoActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopSearchFragment;
import cn.zalravia.mobile.activity.order.CommitBuyNowActivity;
import cn.zalravia.mobile.activity.order.CommitGroupBuyActivity;
import cn.zalravia.mobile.activity.order.CommitKillBuyActivity;
import cn.zalravia.mobile.activity.order.CommitNewGroupBuyActivity;
import cn.zalravia.mobile.activity.picture.BrowserPictureActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.search.SearchAreaTest;
import cn.zalravia.mobile.activity.search.SearchResultFragment;
import cn.zalravia.mobile.activity.splash.SplashActivity;
import cn.zalravia.mobile.activity.user.LoginActivity;
import cn.zalravia.mobile.activity.user.UserSteps;
import cn.zalravia.mobile.common.OrderInfoCommit;
import cn.zalravia.mobile.util.AppUtils;
import cn.zalravia.mobile.view.dialog.BuyPopup;
import cn.zalravia.mobile.view.dialog.ItemSelectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.paging.gridview.PagingGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Goods, shops, flash sales, group buys, action goods and pictures, as a user reaches them from the launcher, against
 * the mall server's stand-in (seed users maliu, miaosha1 and miaosha2 change state).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsAreaTest {

	/** the router and the home floors keep the first activity they are given: each test's is a new one */
	@Before
	public void forgetTheActivitiesOfEarlierTests() {
		Journey.forgetSingletons();
	}

	@Test
	public void goodsDetailShowsTheGoodsItsPicturesHtmlDetailAndPagedComments() throws Exception {
		// openGoodsFromHome waits for the goods name on the home screen, taps it and takes the
		// detail screen the tap started.
		GoodsDetailActivity detail = openGoodsFromHome(startFromLauncher(), "纯棉T恤");

		// waitForText hands back the screen's text once the given text shows, and the following
		// asserts search that same text.
		String screen = waitForText(detail, "新疆长绒棉 透气舒适");
		assertTrue(screen, screen.contains("纯棉T恤") && screen.contains("赞拉维亚旗舰店") && screen.contains("评论（21条）"));
		waitForText(detail, "好评");
		// detail_vp is the picture pager, since its first child holds the image that opens the
		// viewer below. Three pages here match the viewer's "/3".
		assertEquals(3, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.detail_vp)).getAdapter().getCount());

		tapText(detail, "评论（21条）");
		// Tapping the comment count text switches the tab pager to the comment tab.
		assertEquals(GoodsDetailActivity.TAB_COMMENT_INDEX, detail.viewPager.getCurrentItem());
		final PagingGridView comments = (PagingGridView) detail.findViewById(R.id.goods_detail_comment_list);
		// The goods has 21 comments and a page holds 20, so the first answer fills the grid with
		// 20.
		assertTrue(waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return comments.getAdapter() != null && comments.getAdapter().getCount() == 20;
			}
		}));
		// Laying the grid out tall gives its last row a view, which is what makes the paging grid
		// ask for page two. That page holds one comment, so the count goes from 20 to 21.
		scrollToEnd(comments);
		assertTrue("the second page follows", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return comments.getAdapter().getCount() == 21;
			}
		}));

		// the picture viewer, swiped to the third picture before any has loaded, stays open
		((android.support.v4.view.ViewPager) detail.findViewById(R.id.detail_vp)).getChildAt(0)
				.findViewById(R.id.image).performClick();
		// While the image loader is paused no picture can arrive, so both swipes below happen with
		// nothing loaded. resume and the looper idle then deliver the loads to the viewer.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().pause();
		BrowserPictureActivity pictures = openNext(detail, BrowserPictureActivity.class);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) pictures.findViewById(R.id.pager);
		pager.setCurrentItem(1);
		pager.setCurrentItem(2);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// Journey.screen joins the texts of separate views with " | ", so this is the position
		// view showing 3 beside the total showing /3.
		assertTrue(Journey.screen(pictures).contains("3 | /3") && !pictures.isFinishing());
	}

	/** on a phone's window, with real text sizes, a goods' size, count and shop are seen without scrolling */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void onAPhoneTheGoodsSizeCountAndShopLieInTheWindowAtRest() throws Exception {
		// The qualifiers give a 360x640 dp window at xhdpi, and NATIVE graphics measures real
		// text, so the layout is the one a phone would show.
		GoodsDetailActivity detail = openGoodsFromHome(startFromLauncher(), "碎花连衣裙");
		waitForText(detail, "红色，S");
		// A control counts as in the window only if its visible rect is its full size.
		// getGlobalVisibleRect is false when nothing shows, and a clipped control gives a smaller
		// width or height.
		for (int id : new int[] { R.id.format_select_layout, R.id.info_reduce, R.id.info_pluse, R.id.relat_shop }) {
			View control = detail.findViewById(id);
			android.graphics.Rect shown = new android.graphics.Rect();
			assertTrue(detail.getResources().getResourceEntryName(id) + " lies outside the window: " + shown,
					control.getGlobalVisibleRect(shown) && shown.width() == control.getWidth()
							&& shown.height() == control.getHeight());
		}
	}

	@Test
	public void addToCartRaisesTheCartCountAndBuyNowOpensTheOrderWithThatGoods() throws Exception {
		MainActivity main = startAndLogin("maliu", "123456");
		Journey.tab(main, 0);
		final GoodsDetailActivity detail = openGoodsFromHome(main, "纯棉T恤");
		waitForText(detail, "新疆长绒棉 透气舒适");
		final TextView count = (TextView) detail.findViewById(R.id.shop_car_count);
		// An empty badge means an empty cart and is read as 0. With 0 before, adding 2 must make
		// the badge read "2".
		int before = count.getText().length() > 0 ? Integer.parseInt(count.getText().toString()) : 0;

		// The typed count is both the amount added to the cart and the buy count the order
		// carries.
		Journey.type(detail, R.id.info_num, "2");
		detail.findViewById(R.id.detail_incar).performClick();
		waitFor(toast("已加入购物车"));
		waitForText(detail, String.valueOf(before + 2));

		detail.findViewById(R.id.detail_buy).performClick();
		// next returns the intent the detail screen started, which is checked here rather than
		// opened.
		Intent order = next(detail);
		assertEquals(CommitBuyNowActivity.class.getName(), order.getComponent().getClassName());
		// The order travels as a serialized OrderInfoCommit under "extra_obj". Its first shop's
		// first goods is the one bought.
		OrderInfoCommit commit = (OrderInfoCommit) order.getSerializableExtra("extra_obj");
		assertEquals("纯棉T恤", commit.getOrderInfo().get(0).getGoodsList().get(0).getGoodsName());
		assertEquals("2", commit.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());

		// an emptied count is taken as the 1 the field then shows
		Journey.type(detail, R.id.info_num, "");
		detail.findViewById(R.id.detail_buy).performClick();
		commit = (OrderInfoCommit) next(detail).getSerializableExtra("extra_obj");
		assertEquals("1", commit.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
	}

	@Test
	public void specificationsCollectingShareAndPicturesOfAGoods() throws Exception {
		MainActivity main = startAndLogin("maliu", "123456");
		Journey.tab(main, 0);
		GoodsDetailActivity detail = openGoodsFromHome(main, "碎花连衣裙");
		waitForText(detail, "红色，S");

		detail.findViewById(R.id.detail_incar).performClick();
		// skuPopup is private, so field reads it by reflection through the class hierarchy.
		ItemSelectView popup = (ItemSelectView) field(detail, "skuPopup");
		assertTrue(popup.isShowing());
		Journey.waitForAnswers();
		scrollToEnd(popup.getContentView());
		tap(popup.getContentView(), "M");
		// The stock text for the chosen size shows only after the size tap is handled, so it
		// confirms the choice took.
		waitForView(popup.getContentView(), "(库存30件)");
		popup.getContentView().findViewById(R.id.mode_nothing_layout_add_car).performClick();
		waitFor(toast("已加入购物车"));

		// the chosen colour and size tapped again are unchosen: the goods shows no specification
		detail.findViewById(R.id.detail_incar).performClick();
		// Read again, so the steps below act on whatever popup the detail holds after this second
		// tap.
		popup = (ItemSelectView) field(detail, "skuPopup");
		scrollToEnd(popup.getContentView());
		tap(popup.getContentView(), "红色");
		tap(popup.getContentView(), "M");
		popup.dismiss();
		// With nothing chosen, the specification text on the detail is empty.
		assertEquals("", Journey.text(detail.findViewById(R.id.format_select)));
		// opened again with nothing chosen, it waits for a choice
		detail.findViewById(R.id.detail_incar).performClick();
		// The popup's confirm button stays disabled until a specification is chosen.
		assertFalse(popup.getContentView().findViewById(R.id.info_update_add_textview).isEnabled());
		popup.dismiss();

		// Collecting twice ends with the goods uncollected, as the user's seed state was before.
		detail.findViewById(R.id.collection_layout).performClick();
		waitFor(toast("收藏成功"));
		detail.findViewById(R.id.collection_layout).performClick();
		waitFor(toast("已取消收藏"));

		detail.findViewById(R.id.share_layout).performClick();
		assertTrue("the share board reports the share not done", waitFor(toast("分享失败 [-1]")));

		((android.support.v4.view.ViewPager) detail.findViewById(R.id.detail_vp)).getChildAt(0)
				.findViewById(R.id.image).performClick();
		BrowserPictureActivity pictures = openNext(detail, BrowserPictureActivity.class);
		assertTrue(Journey.screen(pictures).contains("/1"));
	}

	@Test
	public void aGoodsWithoutPicturesIsNotShared() throws Exception {
		// This goods is reached through search, not a home floor. Tapping its buyer count opens
		// its detail.
		SearchResultFragment results = SearchAreaTest.search(startFromLauncher(), "手绘书签");
		waitForText(results, "已有10人购买");
		tapText(results, "已有10人购买");
		GoodsDetailActivity detail = openNext(results, GoodsDetailActivity.class);
		waitForText(detail, "花间小铺");

		detail.findViewById(R.id.share_layout).performClick();
		// Idling runs anything the share tap posted, so a missing toast means the share showed
		// nothing at all.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shopFromItsGoodsCollectInfoCategoriesAndGoodsOfACategory() throws Exception {
		MainActivity main = startAndLogin("maliu", "123456");
		Journey.tab(main, 0);
		GoodsDetailActivity detail = openGoodsFromHome(main, "纯棉T恤");
		waitForText(detail, "赞拉维亚旗舰店");
		detail.findViewById(R.id.shop_layout).performClick();
		ShopDetailsActivity shop = openNext(detail, ShopDetailsActivity.class);
		// The shop page's web view exposes the app's bridge under "android". fetchJson stands for
		// the page handing over the shop's data, which the share button uses.
		JavaScriptBridge page = (JavaScriptBridge) shadowOf((android.webkit.WebView) shop.findViewById(R.id.shop_webview))
				.getJavascriptInterface("android");
		page.fetchJson("{\"merchantId\":\"2001\",\"title\":\"赞拉维亚旗舰店\",\"logo\":\"shops/2001\"}");
		shadowOf(Looper.getMainLooper()).idle();
		shop.findViewById(R.id.shop_share).performClick();
		assertTrue("the share board reports the share not done", waitFor(toast("分享失败 [-1]")));

		// the user taps collect once the shop shows whether it is collected
		Journey.waitForAnswers();
		// The collect toast is asserted before the info screen opens, so the info screen below
		// reads the collected state.
		shop.findViewById(R.id.collect_shop).performClick();
		waitFor(toast("店铺收藏成功！"));
		shop.findViewById(R.id.shop_details).performClick();
		ShopInfoActivity info = openNext(shop, ShopInfoActivity.class);
		String screen = waitForText(info, "400-800-2001");
		assertTrue(screen, screen.contains("已收藏") && screen.contains("服装"));
		final TextView collectors = (TextView) info.findViewById(R.id.count_collect);
		// The collector count comes from the server after the screen opens, so it is polled rather
		// than read at once.
		assertTrue("the seed's wangwu and now this user collect the shop", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return "2".equals(collectors.getText().toString());
			}
		}));
		info.findViewById(R.id.collect_button).performClick();
		waitFor(toast("店铺取消收藏成功！"));
		// back on the shop, it shows the shop uncollected
		info.finish();
		// Calling onResume as a return to the shop would lets it reload its collected state after
		// the uncollect on the info screen.
		new android.app.Instrumentation().callActivityOnResume(shop);
		Journey.waitForAnswers();
		// getCreatedFromResId tells which drawable backs the collection icon, here the uncollected
		// one.
		assertEquals(R.drawable.shop_detail_icon03,
				shadowOf(shop.findViewById(R.id.shop_collection_imag).getBackground()).getCreatedFromResId());

		shop.findViewById(R.id.shop_detail_category).performClick();
		ShopCategoryActivity categories = openNext(shop, ShopCategoryActivity.class);
		android.widget.ListView list = (android.widget.ListView) categories.findViewById(R.id.filter_listview);
		// The shop has two top-level categories. Each tap below follows a fresh layout, so the row
		// it needs has a view.
		assertTrue(waitFor(count(list.getAdapter(), 2)));
		scrollToEnd(list);
		tapText(categories, "女装");
		scrollToEnd(list);
		tapText(categories, "T恤");
		ShopSearchFragment goods = openNext(categories, ShopSearchFragment.class);
		PagingGridView grid = (PagingGridView) goods.findViewById(R.id.searchresult_gridview);
		assertTrue(waitFor(count(grid.getAdapter(), 1)));
		scrollToEnd(grid);
		// waitForText waits for the goods row and returns the screen text, which must not include
		// the empty-result hint.
		assertFalse("goods found: no 去首页逛逛", waitForText(goods, "纯棉T恤").contains("去首页逛逛"));
	}

	@Test
	public void flashSaleCountsDownToItsStartThenBuysAtTheSalePrice() throws Exception {
		startAndLogin("maliu", "123456");
		// The push's action and activity id decide which screen the splash opens, here the flash
		// sale's detail.
		RobBuyDetailActivity sale = openFromPush("{\"action\":\"killBuy\",\"activityId\":\"5002\"}", RobBuyDetailActivity.class);
		waitForText(sale, "无线键鼠整点秒杀");
		// Before the sale starts, the buy button is disabled.
		assertFalse(sale.getBuyNowButton().isEnabled());
		View clock = sale.findViewById(R.id.robbuy_clockview);
		// minutesLeft reads the hours and minutes of the countdown clock as one number of minutes.
		int before = minutesLeft(clock);
		assertTrue("the sale starts within the hour: " + before, before > 30 && before < 60);
		// idleMainLooper moves the looper's clock on 30 minutes, running every countdown tick due
		// in that time.
		ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
		// For example, 45 minutes left before should show 15 now. A difference of up to 1 allows
		// for a minute boundary crossed between readings.
		assertTrue(Journey.text(clock), Math.abs(before - 30 - minutesLeft(clock)) <= 1);

		// Since fewer than 60 minutes were left, 30 plus 31 = 61 minutes is sure to pass the
		// start.
		ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
		waitForText(sale, "秒杀进行中");
		assertTrue(sale.getBuyNowButton().isEnabled());
		sale.getBuyNowButton().performClick();
		OrderInfoCommit commit = (OrderInfoCommit) Journey.next(sale).getSerializableExtra("extra_obj");
		assertEquals("无线键鼠套装", commit.getOrderInfo().get(0).getGoodsList().get(0).getGoodsName());
		// The order carries the sale price as a string in Java's double format.
		assertEquals("49.0", commit.getOrderInfo().get(0).getGoodsList().get(0).getGoodsPrice());
	}

	@Test
	public void groupBuyShowsItsPriceAndLimitAndGoesOnToTheGroupOrder() throws Exception {
		startAndLogin("maliu", "123456");
		GroupByDetailActivity group = openFromPush("{\"action\":\"groupBuy\",\"activityId\":\"5101\"}", GroupByDetailActivity.class);
		String screen = waitForText(group, "每日坚果团购");
		assertTrue(screen, screen.contains("¥49.00") && screen.contains("每个ID限购5件") && screen.contains("距离团购结束还有"));

		group.findViewById(R.id.detail_buy).performClick();
		// The group buy popup takes the 6-then-2 purchase, and the order must name this activity.
		OrderInfoCommit commit = payThroughThePopup(group, group.buyPopup, CommitGroupBuyActivity.class);
		assertEquals("5101", String.valueOf(commit.getOrderInfo().get(0).getGoodsList().get(0).getActivityId()));
	}

	@Test
	public void groupBuyFromALinkGoesOnToPayAtTheGroupPrice() throws Exception {
		startAndLogin("maliu", "123456");
		// A link of type 105 with an id opens the group buy detail for that id.
		GroupBuyDetailActivity group = openFromLink("{\"type\":105,\"id\":\"5101\"}", GroupBuyDetailActivity.class);
		waitForText(group, "每日坚果团购");
		group.findViewById(R.id.group_buy_now).performClick();
		payThroughThePopup(group, (BuyPopup) field(group, "skuPopup"), CommitGroupBuyActivity.class);
	}

	@Test
	public void newGroupBuyStartsAGroupOfTheChosenSize() throws Exception {
		startAndLogin("maliu", "123456");
		// A push with action microGroup opens the new group buy screen for the activity id.
		NewGroupBuyActivity group = openFromPush("{\"action\":\"microGroup\",\"activityId\":\"5401\"}", NewGroupBuyActivity.class);
		String screen = waitForText(group, "销量:980");
		assertTrue(screen, screen.contains("纯棉T恤拼团") && screen.contains("¥45.00") && screen.contains("满3人团购价") && screen.contains("¥39.00"));

		Journey.tap(group.findViewById(R.id.new_group_buy_start));
		// Tapping start shows a dialog of group sizes, each with its group price and the extra
		// discount for whoever starts it.
		android.app.Dialog levels = ShadowDialog.getLatestDialog();
		String shown = Journey.text(levels.getWindow().getDecorView());
		assertTrue(shown, shown.contains("3人 成团价：¥39.00") && shown.contains("团长额外优惠：5.00元"));
		// Picking the 5-person level decides the levelId the order screen receives.
		tap(levels.getWindow().getDecorView(), "5人 成团价：¥35.00");
		levels.findViewById(R.id.levels_topay).performClick();
		Intent order = next(group);
		assertEquals(CommitNewGroupBuyActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("54012", order.getStringExtra("levelId"));
		// getIntExtra falls back to 0, so reading 1 shows the operation type was set.
		assertEquals(1, order.getIntExtra("groupOperationType", 0));
		OrderInfoCommit commit = (OrderInfoCommit) order.getSerializableExtra("extra_obj");
		assertEquals("纯棉T恤拼团", commit.getOrderInfo().get(0).getGoodsList().get(0).getGoodsName());
		assertEquals("5401", String.valueOf(commit.getOrderInfo().get(0).getGoodsList().get(0).getActivityId()));
	}

	@Test
	public void aGroupShowsItsLeaderItsMembersAndItsOpenPlaces() throws Exception {
		MainActivity main = startAndLogin("maliu", "123456");
		// The group screen is opened directly with the group's id, as another screen would open
		// it.
		ChildrenGroupbuyActivity group = open(ChildrenGroupbuyActivity.class,
				new Intent(main, ChildrenGroupbuyActivity.class).putExtra("activityId", "G8001"));
		String screen = waitForText(group, "李***四发起的微团");
		assertTrue(screen, screen.contains("已有2/3人参团") && screen.contains("¥39.00") && screen.contains("¥45.00"));
		GridView members = (GridView) group.findViewById(R.id.group_pepole);
		// A group of 3 with 2 members shows 2 member cells plus 1 open place, 3 in all.
		assertEquals("two members and one open place", 3, members.getAdapter().getCount());
		scrollToEnd(members);
		screen = Journey.screen(group);
		assertTrue(screen, screen.contains("李***四") && screen.contains("张***三") && screen.contains("加入微团"));

		tapText(group, "我也发起微团");
		// Starting an own group from here opens the new group buy of the group's activity.
		assertEquals("5401", next(group).getStringExtra("activityId"));
	}

	@Test
	public void aNewGroupBuyThatIsOverOrUnknownOrUnsignedCannotStartAGroup() throws Exception {
		// No login here, so the last part sees an unsigned user.
		startFromLauncher();
		NewGroupBuyActivity over = openFromPush("{\"action\":\"microGroup\",\"activityId\":\"5402\"}", NewGroupBuyActivity.class);
		waitForText(over, "活动已结束");
		assertFalse(over.findViewById(R.id.new_group_buy_start).isEnabled());

		// 5001 is a flash sale, so asking for it as a new group buy only brings the toast.
		openFromPush("{\"action\":\"microGroup\",\"activityId\":\"5001\"}", NewGroupBuyActivity.class);
		assertTrue("a flash sale is no new group buy", waitFor(toast("活动不存在")));

		NewGroupBuyActivity open = openFromPush("{\"action\":\"microGroup\",\"activityId\":\"5401\"}", NewGroupBuyActivity.class);
		waitForText(open, "销量:980");
		Journey.tap(open.findViewById(R.id.new_group_buy_start));
		ShadowDialog.getLatestDialog().findViewById(R.id.levels_topay).performClick();
		// An unsigned user who picks a level is sent to login instead of the order.
		assertEquals(LoginActivity.class.getName(), next(open).getComponent().getClassName());
	}

	@Test
	public void theQueueForAFlashSaleEndsInItsAnswerOrQueuesAgain() throws Exception {
		MainActivity main = startFromLauncher();
		QueueUpActivity queue = open(QueueUpActivity.class, new Intent(main, QueueUpActivity.class));
		assertTrue(Journey.screen(queue).contains("重新排队"));
		// the answer comes after 5 to 30 s of real time (a java.util.Timer thread, not the looper's clock): what
		// its task does then
		queue.timer.cancel();
		new QueueTimerTask(queue).run();
		shadowOf(Looper.getMainLooper()).idle();
		// The task's answer ends the queue with result code 9, and the activity finishes.
		assertEquals(9, shadowOf(queue).getResultCode());
		assertTrue(queue.isFinishing());

		QueueUpActivity again = open(QueueUpActivity.class, new Intent(main, QueueUpActivity.class));
		tapText(again, "重新排队");
		// Tapping "重新排队" ends the queue at once with result code 7 and finishes.
		assertEquals(7, shadowOf(again).getResultCode());
		assertTrue(again.isFinishing());
	}

	@Test
	public void aBuyerQueuesWhileOthersHoldTheSalesStockAndGetsItOnceTheirTimeToPayIsOver() throws Exception {
		startAndLogin("miaosha2", "miaosha123");
		RobBuyDetailActivity sale = openFromPush("{\"action\":\"killBuy\",\"activityId\":\"5003\"}", RobBuyDetailActivity.class);
		waitForText(sale, "商务衬衫限量秒杀");
		sale.getBuyNowButton().performClick();
		CommitKillBuyActivity commit = openNext(sale, CommitKillBuyActivity.class);
		waitForText(commit, "实付款：¥59.00");
		Journey.waitForAnswers();
		Thread.sleep(1050);
		// on another phone, miaosha1 orders the sale's last piece and leaves it unpaid
		String session = UserSteps.call("method", "mall.customer.login", "userName", "miaosha1", "password",
				AppUtils.encrypt3DES("miaosha123", LoginActivity.PASSWORD_KEY)).getAsJsonObject().get("sessionId").getAsString();
		assertEquals("", UserSteps.call("method", "placeOrder.seckillSaveOrder", "sessionId", session, "activityId", "5003",
				"buyNum", "1", "indexCode", "", "receiveId", "10041").getAsJsonObject().get("code").getAsString());
		// Start of the other order's time to pay, from which the wait below is counted.
		long taken = System.currentTimeMillis();
		tapText(commit, commit.getString(R.string.commit_order_text02));
		Intent queueing = next(commit);
		QueueUpActivity queue = open(QueueUpActivity.class, queueing);
		// the queue answers once the time to pay of the other order (the sale's 0.1 minute) is over
		queue.timer.cancel();
		// 0.1 minute is 6 s, and 6500 ms adds half a second of margin. For example, with 2 s
		// already gone it sleeps 4.5 s. max keeps the sleep from going negative when that time has
		// already passed.
		Thread.sleep(Math.max(0, taken + 6500 - System.currentTimeMillis()));
		new QueueTimerTask(queue).run();
		shadowOf(Looper.getMainLooper()).idle();
		// The queue's result goes back to the order screen as an activity result would. The order
		// screen then shows its queueing dialog, whose requeue tap leads to payment.
		Journey.returnResult(commit, queueing, queue);
		UserSteps.tap(UserSteps.dialog("抢购人数过多，您正在排队"), "重新排队");
		waitForText(openNext(commit, PaymentActivity.class), "应付金额：￥59.00");
	}

	@Test
	public void webPagesCallTheAppThroughTheirBridges() throws Exception {
		GoodsDetailActivity detail = openGoodsFromHome(startFromLauncher(), "纯棉T恤");
		waitForText(detail, "新疆长绒棉 透气舒适");
		// The goods page's bridge is exposed to scripts under "goods". call invokes its methods as
		// a script would.
		final Object goodsPage = shadowOf((android.webkit.WebView) detail.findViewById(R.id.goods_detail_webview)).getJavascriptInterface("goods");
		assertEquals("<p>纯棉T恤，新疆长绒棉面料。</p>", call(goodsPage, "getHtml"));
		// getJSON starts a fetch, and its answer is read back later through getData, so that is
		// polled.
		call(goodsPage, "getJSON");
		assertTrue("the page gets the goods it recommends", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				try {
					return String.valueOf(call(goodsPage, "getData")).contains("猜你喜欢");
				} catch (Exception e) {
					return false;
				}
			}
		}));
		// The script's goods action opens a goods detail with the id it passes.
		call(goodsPage, "actionToGoods", "1005");
		assertEquals("1005", next(detail).getStringExtra("goodsId"));

		ActionWebViewActivity page = openFromPush("{\"action\":\"activity\",\"link\":\"http://www.store.example/activity/spring.html\","
				+ "\"title\":\"春季上新\"}", ActionWebViewActivity.class);
		org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.action_webview));
		// The activity page loads its link with "?source=android" appended.
		assertEquals("http://www.store.example/activity/spring.html?source=android", web.getLastLoadedUrl());
		((JavaScriptBridge) web.getJavascriptInterface("android")).fetchJson("{\"title\":\"春季上新\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing is started after the page hands its JSON over.
		assertEquals("the activity page's bridge hands its JSON to no one", null, shadowOf(page).peekNextStartedActivity());
		page.findViewById(R.id.action_share).performClick();
		assertTrue("the share board reports the share not done", waitFor(toast("分享失败 [-1]")));
	}

	@Test
	public void actionGoodsShowsTheActivityAndBuysAtItsPrice() throws Exception {
		startAndLogin("maliu", "123456");
		// A link of type 102 opens a store activity's goods by id.
		ActionGoodsActivity action = openFromLink("{\"type\":102,\"id\":\"5201\"}", ActionGoodsActivity.class);
		String screen = waitForText(action, "春茶节");
		assertTrue(screen, screen.contains("¥198.00") && screen.contains("立即购买"));
		action.findViewById(R.id.detail_buy).performClick();
		// The buy popup shows the activity's stock before the confirm tap.
		assertTrue(Journey.text(action.buyPopup.getContentView()).contains("(库存:30件)"));
		action.buyPopup.getContentView().findViewById(R.id.info_update_add_textview).performClick();
		OrderInfoCommit commit = (OrderInfoCommit) next(action).getSerializableExtra("extra_obj");
		assertEquals("198.0", commit.getOrderInfo().get(0).getGoodsList().get(0).getGoodsPrice());

		// A second activity whose sale is over shows its ended state instead of a buy.
		ActionGoodsActivity soldOut = openFromLink("{\"type\":102,\"id\":\"5202\"}", ActionGoodsActivity.class);
		waitForText(soldOut, "已结束");
	}

	@Test
	public void commentListPagesThroughTheReviewsOfAGoods() throws Exception {
		MainActivity main = startFromLauncher();
		GoodsDetailActivity detail = openGoodsFromHome(main, "纯棉T恤");
		waitForText(detail, "评论（21条）");
		// The comment list is opened directly for goods 1002, the goods whose detail showed 21
		// comments.
		Intent intent = new Intent(detail, CommentListActivity.class).putExtra("goodsId", "1002");
		CommentListActivity comments = open(CommentListActivity.class, intent);
		assertTrue(waitFor(count(comments.adapter, 20)));
		// Asking for reviews from the list's current page brings the remaining one, so the count
		// goes from 20 to 21.
		comments.loadReviews(comments.currentPage, 0);
		assertTrue(waitFor(count(comments.adapter, 21)));
		assertEquals("纯棉透气，穿着舒服", ((cn.zalravia.mobile.common.GoodsReviewResponse.GoodsReviewEntity) comments.adapter.getItem(20)).getReviewContent());
		// With all 21 loaded, pulling the list no longer refreshes.
		assertEquals(PullToRefreshBase.Mode.DISABLED, comments.refreshListView.getMode());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void buyGiftsLetsNoMoreGiftsBeChosenThanTheActivityGives() throws Exception {
		startFromLauncher();
		BuyGiftsDetailActivity gifts = openFromPush("{\"action\":\"activity_free\",\"activityId\":\"5301\"}", BuyGiftsDetailActivity.class);
		waitForText(gifts, "赠以下商品(2选1)");
		// The scroll container three levels above the pager must sit at the top, at scrollY 0,
		// when the screen opens.
		assertEquals("opens at the top", 0, ((View) gifts.findViewById(R.id.groupbuy_vp).getParent().getParent().getParent()).getScrollY());
		CheckBox first = (CheckBox) listItem(gifts, "挂耳咖啡").findViewById(R.id.free_goods_list_checkbox);
		CheckBox second = (CheckBox) listItem(gifts, "每日坚果").findViewById(R.id.free_goods_list_checkbox);
		// The activity gives one gift of two. The first check takes the only place, so the second
		// click is undone and a toast says why.
		first.performClick();
		second.performClick();
		assertTrue(first.isChecked());
		assertFalse(second.isChecked());
		assertEquals("最多可选1件赠品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectingAsksForLoginAndAnActivityIsFoundOnlyUnderItsKind() throws Exception {
		MainActivity main = startFromLauncher();
		GoodsDetailActivity detail = openGoodsFromHome(main, "纯棉T恤");
		waitForText(detail, "纯棉T恤");
		// Collecting while logged out starts login instead of a collect call.
		detail.findViewById(R.id.collection_layout).performClick();
		assertEquals("collecting asks for login first", LoginActivity.class.getName(),
				Journey.next(detail).getComponent().getClassName());

		// 5101 is a group buy, so looking it up as a store activity finds nothing and the screen
		// shows none of it.
		ActionGoodsActivity ended = openFromLink("{\"type\":102,\"id\":\"5101\"}", ActionGoodsActivity.class);
		waitFor(toast("活动不存在"));
		assertFalse("a group buy is no store activity", Journey.screen(ended).contains("每日坚果团购"));
	}

	/** from the launcher, then a push message whose action the app opens */
	private static <T extends Activity> T openFromPush(String json, Class<T> screen) throws Exception {
		// The push is given to the splash screen as the intent it would receive. The JSON goes
		// under the key exactly as written, inside a bundle under "push_data".
		Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
		Bundle data = new Bundle();
		data.putString("josn", json);
		data.putString("description", "推送");
		push.putExtra("push_data", data);
		// setup takes the splash through create, start and resume, so it has started its next
		// screen by the time openNext looks.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
		return openNext(splash, screen);
	}

	/** a link to the app (a shared goods or activity) opened from another app */
	private static <T extends Activity> T openFromLink(String json, Class<T> screen) throws Exception {
		// The JSON is URI-encoded into the link's query, so its quotes and braces survive parsing.
		Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("zalravia://open?json=" + android.net.Uri.encode(json)));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
		return openNext(splash, screen);
	}

	/** buys 6 where 5 is the limit, then 2: the order screen opens with the goods at the group price */
	private static OrderInfoCommit payThroughThePopup(Activity page, BuyPopup popup, Class<?> orderScreen) throws Exception {
		// The popup must show the group price of 49.00 and a stock of 100 before any count is
		// entered.
		String shown = Journey.text(popup.getContentView());
		assertTrue(shown, popup.isShowing() && shown.contains("¥49.00") && shown.contains("(库存:100件)"));
		((TextView) popup.getContentView().findViewById(R.id.info_num)).setText("6");
		// 6 is above the limit of 5 per user, so the tap only shows the limit toast and starts
		// nothing.
		popup.getContentView().findViewById(R.id.info_update_add_textview).performClick();
		assertEquals("每人限购5件", ShadowToast.getTextOfLatestToast());
		((TextView) popup.getContentView().findViewById(R.id.info_num)).setText("2");
		popup.getContentView().findViewById(R.id.info_update_add_textview).performClick();
		// With 2, within the limit, the tap starts the order screen. The order must carry 2 at the
		// group price.
		Intent order = next(page);
		assertEquals(orderScreen.getName(), order.getComponent().getClassName());
		OrderInfoCommit commit = (OrderInfoCommit) order.getSerializableExtra("extra_obj");
		assertEquals("每日坚果", commit.getOrderInfo().get(0).getGoodsList().get(0).getGoodsName());
		assertEquals("2", commit.getOrderInfo().get(0).getGoodsList().get(0).getBuyNum());
		assertEquals("49.0", commit.getOrderInfo().get(0).getGoodsList().get(0).getGoodsPrice());
		return commit;
	}

	/** the hours and minutes a clock ("h | h | : | m | m | : | s | s") shows, in minutes */
	private static int minutesLeft(View clock) {
		// Journey.text joins digit views with " | ". For "0 | 4 | : | 5 | 2 | : | 1 | 0", "04"
		// hours and "52" minutes give 4*60+52 = 292.
		String[] digits = Journey.text(clock).split(" \\| ");
		return Integer.parseInt(digits[0] + digits[1]) * 60 + Integer.parseInt(digits[3] + digits[4]);
	}

	/** what a page's script does: calls the named method of the object the app gave it */
	private static Object call(Object bridge, String method, String... args) throws Exception {
		// The script side passes only strings, so the method is looked up with one String
		// parameter per argument. getMethod finds public methods only.
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
		m.setAccessible(true);
		Object result = m.invoke(bridge, (Object[]) args);
		// Idling after the call runs whatever the bridge method posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/**
	 * A condition for waitFor that holds once the adapter has exactly the given number of items.
	 */
	private static Journey.Condition count(final android.widget.Adapter adapter, final int count) {
		return new Journey.Condition() {
			@Override
			public boolean holds() {
				return adapter.getCount() == count;
			}
		};
	}

	/**
	 * It compares against the latest toast only, so an earlier toast with this text no longer
	 * matches once another toast shows. A null toast never matches.
	 */
	private static Journey.Condition toast(final String text) {
		return new Journey.Condition() {
			@Override
			public boolean holds() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static Object field(Object owner, String name) throws Exception {
		// Walks from the object's own class up through each superclass, so private fields declared
		// by a parent class are found too. It throws only when no class declares the name.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * Fails the test with the text as message if no view under the root shows it while waitFor
	 * polls.
	 */
	private static String waitForView(final View root, final String text) throws Exception {
		assertTrue(text, waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return Journey.viewWithText(root, text) != null;
			}
		}));
		return text;
	}

	/** the list item that shows the text */
	private static View listItem(Activity activity, String text) {
		// Climbs from the view showing the text to the ancestor that is a direct child of an
		// AdapterView, which is the row view.
		View at = Journey.viewWithText(activity.getWindow().getDecorView(), text);
		while (!(at.getParent() instanceof android.widget.AdapterView)) {
			at = (View) at.getParent();
		}
		return at;
	}

	/** taps the goods the text names: its picture beside it (a home floor), or the list item that shows it */
	static void tap(Activity activity, String text) {
		// Searches the whole window from its decor view.
		tap(activity.getWindow().getDecorView(), text);
	}

	static void tap(View root, String text) {
		View view = Journey.viewWithText(root, text);
		// At each level going up, a row of an AdapterView is clicked as a list item click, with
		// its position and id. Otherwise a clickable ImageView among the level's children is
		// clicked, as a home floor's picture beside its name.
		for (View at = view; at != null && at.getParent() instanceof View; at = (View) at.getParent()) {
			if (at.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) at.getParent();
				// The position comes from the list itself, so the item click names the right item
				// even where row views are reused.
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
		// With no list row or picture found on the way up, the nearest clickable view from the
		// text's view up is clicked.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** lays the list out on a whole screen, as scrolling to its end shows its last items */
	private static void scrollToEnd(View list) {
		// Exact specs of 1080 by 100000 px make the list tall enough for every row to get a view,
		// as scrolling to its end would show the last ones.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 100000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The home floors load after the screen opens, so the name is waited for before the tap.
	 */
	private static GoodsDetailActivity openGoodsFromHome(MainActivity main, String name) throws Exception {
		waitForText(main, name);
		tap(main, name);
		return openNext(main, GoodsDetailActivity.class);
	}
}
