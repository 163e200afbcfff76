/*
 * Drives a logged-in seed user's order screens end to end and checks what the server answers show
 * on them. Each test logs in, opens the order list from the mine tab through orders(), and picks
 * the list of one state tab with page(). Lists fill in the background, so checks poll through
 * waitFor with shows() or an inline condition rather than reading the view at once. The tests
 * cover paging and refresh, the pay buttons on the list and on the details screen, logistics and
 * confirming receipt, and a review with a photo.
 */
package cn.zalravia.mobile.activity.order;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.open;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForText;
import static cn.zalravia.mobile.activity.order.CartCommitTest.openFromLink;
import static cn.zalravia.mobile.activity.user.UserSteps.dialog;
import static cn.zalravia.mobile.activity.user.UserSteps.finished;
import static cn.zalravia.mobile.activity.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RatingBar;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.pay.PaymentActivity;
import cn.zalravia.mobile.activity.user.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The orders of seed user qianwu (one of each state, twelve in all) from the mine tab, against the mall server's
 * stand-in: the lists by state, details, paying again, logistics, confirming receipt and reviews; wangwu's orders
 * show their goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class OrderListTest {

	@Test
	public void ordersAreListedByStatePagedAndRefreshed() throws Exception {
		// Login comes first; every later step reads the user's own orders.
		MainActivity main = startAndLogin("qianwu", "qianwu123");
		tapText(main, "我的订单");
		OrderListActivity orders = openNext(main, OrderListActivity.class);
		// Tab position 0 holds the order list with status 0, which shows orders of every state.
		final OrderListFragment all = page(orders, 0);
		assertTrue(waitFor(shows(all, "31000110")));
		// The first page holds 10 of the twelve orders.
		assertEquals(10, all.orderInfos.size());
		// Calls the pull-up handler directly in place of a gesture, which asks for the next page.
		new OrderListRefreshListener(all).onPullUpToRefresh(all.refreshListView);
		assertTrue("the second page follows", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				// 10 from the first page plus the remaining 2 from the second.
				return all.orderInfos.size() == 12;
			}
		}));
		// With all twelve loaded, a third pull-up is expected to bring nothing and raise a toast.
		new OrderListRefreshListener(all).onPullUpToRefresh(all.refreshListView);
		toast("没有更多订单数据");
		// Pull-down reloads from page one, so the list drops back to 10 rather than keeping 12.
		new OrderListRefreshListener(all).onPullDownToRefresh(all.refreshListView);
		assertTrue("refreshed from the first page", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return all.orderInfos.size() == 10;
			}
		}));

		tapText(orders, "待付款");
		final OrderListFragment unpaid = page(orders, 1);
		assertTrue(waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				// Polls because the tab's list loads after the tap.
				return Journey.text(unpaid.getView()).contains("31000101 | 待付款");
			}
		}));
		assertEquals(1, unpaid.orderInfos.size());
		Journey.tap(Journey.viewWithText(unpaid.getView(), "立即付款"));
		// next() takes the intent the list started, and open() starts PaymentActivity with it so
		// the payment screen itself can be checked.
		Intent pay = next(orders);
		PaymentActivity payment = open(PaymentActivity.class, pay);
		waitForText(payment, "应付金额：￥89.00");
	}

	@Test
	public void orderDetailsShowTheOrderAndItIsPaidAgainFromThere() throws Exception {
		OrderListActivity orders = orders(startAndLogin("qianwu", "qianwu123"), "全部");
		waitForText(orders, "31000101");
		tapText(orders, "31000101");
		OrderDetailsActivity details = openNext(orders, OrderDetailsActivity.class);
		// waitForText returns the screen's text, which the following assert uses as its failure
		// message.
		String screen = waitForText(details, "主订单号：31000101");
		assertTrue(screen, screen.contains("待付款") && screen.contains("收货人：钱五      13809000005")
				&& screen.contains("收货地址：北京市 北京市 朝阳区光华路5号") && screen.contains("订单金额：￥89.00（含运费￥0.00）"));
		tapText(details, "立即付款");
		Intent pay = next(details);
		// The intent must mark that it came from a page and carry a PayOrder whose params name
		// this order and its contact.
		assertTrue(pay.getBooleanExtra(PaymentActivity.EXTRA_FROM_PAGE, false));
		PaymentActivity.PaymentParams params = ((PaymentActivity.PayOrder) pay.getSerializableExtra(PaymentActivity.EXTRA_OBJ)).params;
		assertEquals("31000101", params.orderId);
		assertEquals("收货人： 钱五", params.contactText);
		waitForText(open(PaymentActivity.class, pay), "应付金额：￥89.00");
	}

	@Test
	public void sentGoodsShowTheirLogisticsAndTheirReceiptIsConfirmedShopByShop() throws Exception {
		MainActivity main = startAndLogin("qianwu", "qianwu123");
		OrderListActivity orders = orders(main, "待收货");
		// Tab position 3 maps to order status 103.
		OrderListFragment sent = page(orders, 3);
		assertTrue(waitFor(shows(sent, "查看物流")));
		Journey.tap(Journey.viewWithText(sent.getView(), "查看物流"));
		CheckLogisticsActivity logistics = openNext(orders, CheckLogisticsActivity.class);
		String screen = waitForText(logistics, "已签收，签收人：本人");
		// The indexOf check requires the newest logistics step to show above the oldest.
		assertTrue(screen, screen.contains("物流公司：顺丰速运") && screen.contains("运单编号：SF1000103")
				&& screen.indexOf("已签收") < screen.indexOf("顺丰速运已收取快件"));

		// Two rounds, one for each shop's order; each confirmation removes one 确认收货 button.
		for (int shop = 0; shop < 2; shop++) {
			final int left = 2 - shop;
			final OrderListFragment page = sent;
			assertTrue(waitFor(new Journey.Condition() {
				@Override
				public boolean holds() {
					// Counts occurrences; the limit of -1 keeps trailing empty pieces, so
					// "a确认收货b确认收货" splits into three pieces and counts 2. The wait ensures the
					// list has refreshed after the last confirmation before tapping again.
					return Journey.text(page.getView()).split("确认收货", -1).length - 1 == left;
				}
			}));
			Journey.tap(Journey.viewWithText(sent.getView(), "确认收货"));
			dialog("确认收到货物吗？");
			// Presses the confirm dialog's positive button to send the confirmation.
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
			toast("确认收货成功");
			// After a successful confirmation the app moves on to the review screen.
			assertEquals(EditReviewOrderActivity.class.getName(), next(orders).getComponent().getClassName());
		}
		UserSteps.tap(main, "待评价");
		OrderListActivity toReview = openNext(main, OrderListActivity.class);
		// Tab position 4 maps to status 104; the order should now show there.
		assertTrue("the order waits for its reviews", waitFor(shows(page(toReview, 4), "（商家订单号：310001031）")));
	}

	@Test
	public void receivedGoodsAreReviewedWithStarsWordsAndAPhotoOnce() throws Exception {
		OrderListActivity orders = orders(startAndLogin("qianwu", "qianwu123"), "待评价");
		OrderListFragment received = page(orders, 4);
		assertTrue(waitFor(shows(received, "手工皂")));
		View soap = Journey.viewWithText(received.getView(), "手工皂");
		// Walks up from the text until its parent is the list, so soap is the row itself and the
		// review button is looked up in that row, not in another order's.
		while (!(soap.getParent() instanceof android.widget.AdapterView)) {
			soap = (View) soap.getParent();
		}
		Journey.tap(soap.findViewById(R.id.evaluation_imageview));
		EditReviewOrderActivity review = openNext(orders, EditReviewOrderActivity.class);
		waitForText(review, "手工皂");
		// Submitting with no text must be refused before anything is sent.
		tapText(review, "提交");
		toast("请输入评论内容！");
		Journey.type(review, R.id.review_content_edittext, "香味淡雅，很好用");
		((RatingBar) review.findViewById(R.id.goods_review_ratingBar)).setRating(5);
		tapText(review, "从相册选择");
		Intent gallery = next(review);
		// Creates the DCIM directory first, since ImageIO.write does not create missing parents.
		File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "soap.jpg");
		photo.getParentFile().mkdirs();
		// Writes a real 320 by 240 JPEG so the app has an image it can read and upload.
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// Hands the file back as the result of the gallery intent, as if the user picked it.
		shadowOf(review).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		final EditReviewOrderActivity reviewing = review;
		assertTrue("the photo is uploaded", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				// The first image slot gets a value once the upload has finished.
				return reviewing.imagePaths.get(0) != null;
			}
		}));
		tapText(review, "提交");
		toast("评论成功");
		// A successful review closes the review screen.
		finished(review);

		// The review text must then appear on the goods' own detail page.
		GoodsDetailActivity goods = openFromLink("{\"type\":101,\"id\":\"1906\"}", GoodsDetailActivity.class);
		waitForText(goods, "香味淡雅，很好用");
	}

	@Test
	public void theSeedsEarlierOrdersShowTheirGoods() throws Exception {
		OrderListActivity orders = orders(startAndLogin("wangwu", "wangwu123"), "全部");
		String screen = waitForText(orders, "20241104");
		// No order may show zero items; each must list its goods.
		assertTrue(screen, screen.contains("纯棉T恤 | ￥49.00 | x1 | 共1件商品 | ￥49.00") && screen.contains("挂耳咖啡 | ￥59.00 | x2")
				&& !screen.contains("共0件商品"));
	}

	/** From the mine tab of the main screen to the order list, on the tab of that name. */
	static OrderListActivity orders(MainActivity main, String tab) throws Exception {
		tapText(main, "我的订单");
		OrderListActivity orders = openNext(main, OrderListActivity.class);
		tapText(orders, tab);
		return orders;
	}

	/**
	 * Builds a condition for waitFor that holds once the fragment's view text contains the given
	 * text.
	 */
	static Journey.Condition shows(final Fragment page, final String text) {
		return new Journey.Condition() {
			@Override
			public boolean holds() {
				return Journey.text(page.getView()).contains(text);
			}
		};
	}

	/** The order list of the tab at that position (the pager keeps it and its neighbours). */
	static OrderListFragment page(OrderListActivity orders, int position) {
		// Maps tab position to order status: 0→0, 1→100, 2→102, 3→103, 4→104. For example,
		// position 3 looks for the list with status 103. Positions above 4 throw
		// ArrayIndexOutOfBoundsException.
		int status = new int[] { 0, 100, 102, 103, 104 }[position];
		for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof OrderListFragment && ((OrderListFragment) fragment).orderStatus == status) {
				return (OrderListFragment) fragment;
			}
		}
		// Fails when the pager has not created that tab's fragment yet.
		throw new AssertionError("no order list of status " + status);
	}
}
