/*
 * Tests the O2O service journeys through the UI: a category's services, a service's detail,
 * ordering with its answers and an address, deleting an address, and listing or cancelling
 * appointments. A system property sets the city the location client reports before each test and
 * clears it after, so each test starts in that city unless it sets another. openCategory takes a
 * started MainActivity through the home tab to one category's service list. Sub-screens are opened
 * from their start intents so that returnResult can hand their results back after a login or a
 * details screen closes.
 */
package cn.zalravia.mobile.activity.o2o;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.open;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.returnResult;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.startFromLauncher;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.type;
import static cn.zalravia.mobile.Journey.waitForText;
import static cn.zalravia.mobile.activity.user.UserSteps.dialog;
import static cn.zalravia.mobile.activity.user.UserSteps.tap;
import static cn.zalravia.mobile.activity.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.user.LoginActivity;

import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * O2O services from the home tab's "生活服务" and the mine tab's "我的预约", in 广州市 (a city with O2O services),
 * against the mall server's stand-in. Seed users yuyue1 (orders a service), yuyue2 (has two orders) and yuyue3
 * (deletes an address).
 */
@RunWith(RobolectricTestRunner.class)
public class O2OAreaTest {

	@Before
	public void standInGuangzhou() {
		// Set before each test starts the app, so every screen opened later sees this city.
		System.setProperty(LocationClient.CITY_PROPERTY, "广州市");
	}

	@After
	public void leaveGuangzhou() {
		// Cleared because system properties live for the whole JVM and would otherwise reach other
		// test classes.
		System.clearProperty(LocationClient.CITY_PROPERTY);
	}

	/** From the home tab to the services of a category. */
	private static O2OServiceSmallCatActivity openCategory(MainActivity main, String category) throws Exception {
		// Tab 0 is the home tab. Waiting for 生活服务 makes sure its content has loaded before the
		// tap.
		Journey.tab(main, 0);
		waitForText(main, "生活服务");
		tapText(main, "生活服务");
		O2OServiceCategorysActivity categories = openNext(main, O2OServiceCategorysActivity.class);
		String screen = waitForText(categories, category);
		// The screen text must start with the title, so the title is read before any category.
		assertTrue("the title first: " + screen, screen.startsWith("生活服务"));
		tapText(categories, category);
		return openNext(categories, O2OServiceSmallCatActivity.class);
	}

	@Test
	public void theCategoriesOfTheCityOpenTheirServices() throws Exception {
		O2OServiceSmallCatActivity services = openCategory(startFromLauncher(), "家政保洁");

		String screen = waitForText(services, "深度保洁");
		// The screen text lists the category, then each service's name and description in order.
		assertTrue(screen, screen.contains("家政保洁 | 日常保洁 | 厨房、卫生间、客厅日常清洁 | 深度保洁 | 全屋深度清洁，含家电清洗"));
	}

	@Test
	public void aCityWithoutServicesShowsNone() throws Exception {
		// Replaces the city from @Before for this test only; @After clears it as usual.
		System.setProperty(LocationClient.CITY_PROPERTY, "上海市");
		MainActivity main = startFromLauncher();
		waitForText(main, "生活服务");
		tapText(main, "生活服务");
		O2OServiceCategorysActivity categories = openNext(main, O2OServiceCategorysActivity.class);
		// There is no category text to wait for, so the test waits until the latest dialog, the
		// loading one, stops showing before it reads the screen.
		assertTrue("the loading ends with the answer", Journey.waitFor(new Journey.Condition() {
			@Override
			public boolean holds() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		}));
		String screen = Journey.screen(categories);
		assertTrue(screen, screen.contains("生活服务") && !screen.contains("家政保洁"));
	}

	@Test
	public void aServiceShowsItsPriceAndDetailOnceLoggedIn() throws Exception {
		MainActivity main = startFromLauncher();
		O2OServiceSmallCatActivity services = openCategory(main, "家政保洁");
		waitForText(services, "日常保洁");
		tapText(services, "日常保洁");
		// Without a login, the tap starts login instead of the detail. That login screen is opened
		// from its intent, logged in, and its result handed back, and then the same tap opens the
		// detail.
		Intent login = next(services);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity page = open(LoginActivity.class, login);
		Journey.login(page, "yuyue1", "yuyue123");
		returnResult(services, login, page);

		tapText(services, "日常保洁");
		O2OServiceDetailActivity detail = openNext(services, O2OServiceDetailActivity.class);
		String screen = waitForText(detail, "按实际服务时长计费");
		assertTrue(screen, screen.contains("日常保洁 | 厨房、卫生间、客厅日常清洁 | ￥40-60 | 按实际服务时长计费")
				&& screen.contains("/小时") && screen.contains("立即预约"));
	}

	@Test
	public void aServiceIsOrderedWithItsAnswersAndAnAddress() throws Exception {
		O2OServiceSmallCatActivity services = openCategory(startAndLogin("yuyue1", "yuyue123"), "家政保洁");
		waitForText(services, "日常保洁");
		tapText(services, "日常保洁");
		O2OServiceDetailActivity detail = openNext(services, O2OServiceDetailActivity.class);
		waitForText(detail, "按实际服务时长计费");

		tapText(detail, "立即预约");
		// 立即预约 shows a popup with the service's questions, and confirm starts disabled.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View answers = popup.getContentView();
		assertTrue(Journey.text(answers), Journey.text(answers).contains("房屋面积 | 上门时间 | 选择日期 | 选择时间"));
		View confirm = answers.findViewById(R.id.params_confirm_button);
		assertFalse("nothing is answered yet", confirm.isEnabled());
		((TextView) answers.findViewById(R.id.params_value_edittext)).setText("90平米");
		tap(answers, "选择日期");
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month index 0 is January, so after the positive button the popup shows the date with
		// month 01. With the area typed and the date set, confirm becomes enabled although no time
		// was chosen.
		date.updateDate(2030, 0, 15);
		Journey.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(Journey.text(answers), Journey.text(answers).contains("2030年01月15日") && confirm.isEnabled());
		tap(answers, "确定");

		// The order screen is started by the detail screen, not by the popup.
		O2OServiceCommitOrderActivity order = openNext(detail, O2OServiceCommitOrderActivity.class);
		String screen = waitForText(order, "联系人：钱一");
		assertTrue(screen, screen.contains("天河区体育西路1号") && screen.contains("日常保洁"));
		type(order, R.id.o2o_commit_list_mark, "请带吸尘器");
		tapText(order, "提交服务");
		toast("提交成功！");
		O2OServiceOrderDetailsActivity done = openNext(order, O2OServiceOrderDetailsActivity.class);
		screen = waitForText(done, "未处理");
		// A fresh order is 未处理, carries the remark, the contact and the address, and still offers
		// 取消订单.
		assertTrue(screen, screen.contains("日常保洁 | 请带吸尘器") && screen.contains("联系人：钱一           13800013005")
				&& screen.contains("服务地址：体育西路1号") && screen.contains("取消订单"));
	}

	@Test
	public void anAddressIsDeletedFromTheServiceOrderOnlyWhenConfirmed() throws Exception {
		O2OServiceSmallCatActivity services = openCategory(startAndLogin("yuyue3", "yuyue123"), "家政保洁");
		waitForText(services, "深度保洁");
		tapText(services, "深度保洁");
		O2OServiceDetailActivity detail = openNext(services, O2OServiceDetailActivity.class);
		waitForText(detail, "100平米以内");
		tapText(detail, "立即预约");
		O2OServiceCommitOrderActivity order = openNext(detail, O2OServiceCommitOrderActivity.class);
		waitForText(order, "天河北路2号");

		Journey.tap(order.findViewById(R.id.address_delet));
		// The first delete is cancelled. The test then taps o2o_address_select_right before it
		// confirms a second delete, and the order it submits carries 天河北路2号.
		tap(dialog("确定要删除地址吗？"), "取消");
		Journey.tap(order.findViewById(R.id.o2o_address_select_right));
		Journey.tap(order.findViewById(R.id.address_delet));
		tap(dialog("确定要删除地址吗？"), "确定");
		toast("删除成功");
		tapText(order, "提交服务");
		O2OServiceOrderDetailsActivity done = openNext(order, O2OServiceOrderDetailsActivity.class);
		waitForText(done, "服务地址：天河北路2号");
	}

	@Test
	public void myAppointmentsListTheOrdersAndShowADoneOne() throws Exception {
		MainActivity main = startAndLogin("yuyue2", "yuyue123");
		tapText(main, "我的预约");
		O2OServiceOrderListActivity orders = openNext(main, O2OServiceOrderListActivity.class);

		String screen = waitForText(orders, "深度保洁");
		// Both of the user's orders are listed with their order numbers; only the done one shows
		// 已成交.
		assertTrue(screen, screen.contains("空调维修 | 空调漏水 | 订单号：SV10002")
				&& screen.contains("深度保洁 | 客户暂无问题描述 | 订单号：SV10001 | 已成交"));
		tapText(orders, "深度保洁");
		O2OServiceOrderDetailsActivity done = openNext(orders, O2OServiceOrderDetailsActivity.class);
		screen = waitForText(done, "已成交");
		assertTrue(screen, screen.contains("订单提交：2025-03-01 09:00 | 完成时间：2025-03-01 15:00"));
		// A done order has no cancel button.
		assertFalse("a done order is not cancelled", screen.contains("取消订单"));
	}

	@Test
	public void anOrderNotHandledYetIsCancelled() throws Exception {
		MainActivity main = startAndLogin("yuyue2", "yuyue123");
		tapText(main, "我的预约");
		O2OServiceOrderListActivity orders = openNext(main, O2OServiceOrderListActivity.class);
		waitForText(orders, "空调维修");

		tapText(orders, "空调维修");
		// The details screen is opened from the intent the list started, so its result returns
		// through that intent and the list shows SV10002 as 未成交.
		Intent opened = next(orders);
		O2OServiceOrderDetailsActivity details = open(O2OServiceOrderDetailsActivity.class, opened);
		waitForText(details, "未处理");
		tapText(details, "取消订单");
		toast("取消订单成功");
		String screen = waitForText(details, "未成交");
		assertFalse(screen, screen.contains("取消订单"));
		returnResult(orders, opened, details);
		waitForText(orders, "订单号：SV10002 | 未成交");
	}
}
