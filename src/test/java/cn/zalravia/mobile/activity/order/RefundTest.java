/*
 * Drives two after-sale journeys through the app's real screens under Robolectric, each starting
 * from a fresh login and walking from the order list to an order's details and then into the
 * refund-or-return form. Each step waits for text to show before acting, and openNext takes the
 * activity that the previous screen started. The form's checks are triggered first (no reason, too
 * many items, no photo, no logistics). The same open screen is then completed and submitted. The
 * result is read back from the mine tab's refund list and a refund's details, so what was typed is
 * seen to have reached the server and come back.
 */
package cn.zalravia.mobile.activity.order;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForAnswers;
import static cn.zalravia.mobile.Journey.waitForText;
import static cn.zalravia.mobile.activity.order.OrderListTest.orders;
import static cn.zalravia.mobile.activity.order.OrderListTest.page;
import static cn.zalravia.mobile.activity.order.OrderListTest.shows;
import static cn.zalravia.mobile.activity.user.UserSteps.dialog;
import static cn.zalravia.mobile.activity.user.UserSteps.finished;
import static cn.zalravia.mobile.activity.user.UserSteps.toast;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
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
 * Refunds and returns of seed user qianqi's orders (one paid, one sent, one with an agreed return), from the order
 * details and the mine tab's refund list, against the mall server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class RefundTest {

	@Test
	public void aPaidOrderIsRefundedWithAReasonAndTheRefundIsListedWithItsDetails() throws Exception {
		MainActivity main = startAndLogin("qianqi", "qianqi123");
		OrderListActivity orders = orders(main, "待发货");
		OrderListFragment paid = page(orders, 2);
		// assertTrue around waitFor makes a timeout fail here, before the tap would fail on a
		// missing view.
		assertTrue(waitFor(shows(paid, "保温杯")));
		Journey.tap(Journey.viewWithText(paid.getView(), "保温杯"));
		OrderDetailsActivity details = openNext(orders, OrderDetailsActivity.class);
		waitForText(details, "主订单号：31000201");
		// The refund button on the details screen starts the refund form for this order.
		tapText(details, "退款");
		RefundOrReturnGoodsActivity refund = openNext(details, RefundOrReturnGoodsActivity.class);
		waitForText(refund, "我要退款");
		// Submitting before a reason is chosen only raises the toast and leaves the form open,
		// which is why the same refund activity is used for the next steps.
		tapText(refund, "提交申请");
		toast("请选择退款原因");
		// The reason is not typed: tapping its field opens a dialog of reasons, and UserSteps.tap
		// clicks the one with that text.
		Journey.tap(refund.findViewById(R.id.return_goods_reason_textView));
		UserSteps.tap(dialog("未按约定时间发货"), "未按约定时间发货");
		Journey.type(refund, R.id.return_goods_instruction_textView, "等了很久还没发货");
		tapText(refund, "提交申请");
		toast("提交退款申请成功");
		// finished checks that the form closed itself after the successful submit, before the test
		// goes back to the main screen.
		finished(refund);

		// The refund list is opened from the main screen, so it shows the server's list rather
		// than anything the form passed along.
		tapText(main, "退货/退款");
		RefundOrReturnGoodsListActivity refunds = openNext(main, RefundOrReturnGoodsListActivity.class);
		String screen = waitForText(refunds, "退款已申请");
		// The screen text is the failure message, so a failing check prints what was shown; ￥78.00
		// is the whole order's amount.
		assertTrue(screen, screen.contains("保温杯") && screen.contains("￥78.00"));
		tapText(refunds, "保温杯");
		RefundOrReturnGoodsDetailsActivity info = openNext(refunds, RefundOrReturnGoodsDetailsActivity.class);
		screen = waitForText(info, "状态：退款已提交申请");
		// The reason picked in the dialog and the typed instruction both appear here, so both were
		// sent with the request.
		assertTrue(screen, screen.contains("退款金额：￥78.00") && screen.contains("未按约定时间发货") && screen.contains("等了很久还没发货"));
	}

	@Test
	public void aReceivedOrderIsReturnedWithAPhotoAndAnAgreedReturnIsSentBackByExpress() throws Exception {
		MainActivity main = startAndLogin("qianqi", "qianqi123");
		OrderListActivity orders = orders(main, "待收货");
		OrderListFragment sent = page(orders, 3);
		assertTrue(waitFor(shows(sent, "棉麻衬衫")));
		Journey.tap(Journey.viewWithText(sent.getView(), "棉麻衬衫"));
		OrderDetailsActivity details = openNext(orders, OrderDetailsActivity.class);
		waitForText(details, "主订单号：31000202");
		tapText(details, "退货");
		RefundOrReturnGoodsActivity giveBack = openNext(details, RefundOrReturnGoodsActivity.class);
		waitForText(giveBack, "我要退货");
		// Typing 3 is more than was bought, which raises a dialog instead of accepting the count.
		Journey.type(giveBack, R.id.return_goods_count_textView, "3");
		dialog("退货数量不能超过您购买的数量");
		// The dialog is closed through its positive button before the count is typed again as 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		Journey.type(giveBack, R.id.return_goods_count_textView, "1");
		Journey.tap(giveBack.findViewById(R.id.return_goods_reason_textView));
		UserSteps.tap(dialog("商品破损/质量问题"), "商品破损/质量问题");
		Journey.type(giveBack, R.id.return_goods_instruction_textView, "领口开线了");
		tapText(giveBack, "提交申请");
		// The instruction and reason alone are not enough for a return: at least one image is
		// required.
		toast("请上传至少1张图片凭证");
		tapText(giveBack, "从相册选择");
		// next returns the gallery intent the screen started; receiveResult needs this same intent
		// to route the answer back to that request.
		Intent gallery = next(giveBack);
		// An actual 320x240 JPEG is written under DCIM, so the Uri handed back to the screen
		// points at a readable image file.
		File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "collar.jpg");
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// Delivers RESULT_OK with the photo's file Uri as if the user had picked it in the
		// gallery.
		shadowOf(giveBack).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// An explicitly final reference for the anonymous Condition to read.
		final RefundOrReturnGoodsActivity returning = giveBack;
		assertTrue("the photo is uploaded", waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				// The first slot of imagePaths is set only once the photo has an uploaded path, so
				// the second submit below carries it.
				return returning.imagePaths.get(0) != null;
			}
		}));
		tapText(giveBack, "提交申请");
		toast("提交退货申请成功");

		tapText(main, "退货/退款");
		RefundOrReturnGoodsListActivity refunds = openNext(main, RefundOrReturnGoodsListActivity.class);
		// Lets the list's pending answers finish before switching to the returns tab.
		waitForAnswers();
		tapText(refunds, "退货");
		String screen = waitForText(refunds, "退货已提交申请");
		// The returns list shows both the new return and an earlier one the seller already agreed
		// to (同意退货).
		assertTrue(screen, screen.contains("棉麻衬衫") && screen.contains("￥89.00") && screen.contains("同意退货"));
		// Opens the agreed return, whose details carry the seller's receiving name, return address
		// and reason.
		tapText(refunds, "手工皂");
		RefundOrReturnGoodsDetailsActivity agreed = openNext(refunds, RefundOrReturnGoodsDetailsActivity.class);
		screen = waitForText(agreed, "收 货 人：花间小铺售后");
		assertTrue(screen, screen.contains("退货地址：上海市徐汇区漕溪北路200号") && screen.contains("卖家发错货"));
		// Submitting without the courier company and tracking number only raises the toast; both
		// fields are then filled.
		tapText(agreed, "提交");
		toast("请输入回寄物流信息");
		Journey.type(agreed, R.id.logistics_company_text_editText, "圆通速递");
		Journey.type(agreed, R.id.express_no_textView, "YT9000001");
		tapText(agreed, "提交");
		toast("提交成功");
		// After the logistics are sent the return waits for the merchant to confirm receipt.
		waitForText(agreed, "等待商家确认收货");
	}
}
