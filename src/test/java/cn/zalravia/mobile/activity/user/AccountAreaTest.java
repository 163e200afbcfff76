/*
 * Tests what a user keeps with the account, reached from the mine tab: addresses and their
 * regions, collected goods and shops, coupons by status, group buys and the real-name check.
 * pickRegion and addAddress drive the region screen and the address screens as a user would,
 * handing each result back to the screen that opened it. Several checks read the screen text that
 * Journey joins with " | ", so row order and separators matter. Some steps also change data on the
 * server outside the screens, to check that the list follows what the server keeps.
 */
package cn.zalravia.mobile.activity.user;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.open;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.returnResult;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.text;
import static cn.zalravia.mobile.Journey.type;
import static cn.zalravia.mobile.Journey.viewWithText;
import static cn.zalravia.mobile.Journey.waitFor;
import static cn.zalravia.mobile.Journey.waitForText;
import static cn.zalravia.mobile.activity.user.UserSteps.finished;
import static cn.zalravia.mobile.activity.user.UserSteps.gone;
import static cn.zalravia.mobile.activity.user.UserSteps.row;
import static cn.zalravia.mobile.activity.user.UserSteps.tap;
import static cn.zalravia.mobile.activity.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.address.AddAddressActivity;
import cn.zalravia.mobile.activity.address.AddressListActivity;
import cn.zalravia.mobile.activity.address.CitySelectActivity;
import cn.zalravia.mobile.activity.address.EditAddressActivity;
import cn.zalravia.mobile.activity.goodsandshops.newgroupbuy.ChildrenGroupbuyActivity;
import cn.zalravia.mobile.activity.order.OrderDetailsActivity;
import cn.zalravia.mobile.activity.user.collection.CollectionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What a user keeps with the account, from the mine tab against the mall server's stand-in: addresses,
 * collections, coupons, group buys and the real-name check.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAreaTest {

    /**
     * Picks province, city and district on the region screen the address screen opened, each in the list the pick
     * before loaded (a city may bear its province's name), and hands them back.
     */
    private static void pickRegion(AddAddressActivity add, String... names) throws Exception {
        // The region screen's intent is kept with next so the picked region can be returned
        // against it.
        add.findViewById(R.id.select_city_tv).performClick();
        Intent intent = next(add);
        CitySelectActivity regions = open(CitySelectActivity.class, intent);
        final View list = regions.findViewById(R.id.lv_city);
        String shown = "";
        for (final String name : names) {
            final String before = shown;
            waitFor(new Journey.Condition() {
                @Override
                public boolean holds() {
                    // A name's presence alone is not enough when the next level repeats it. For
                    // example, 上海市 shows in the province list and again as the city, so the wait
                    // also needs the list text to differ from what the pick before left.
                    return !text(list).equals(before) && viewWithText(list, name) != null;
                }
            });
            // The list text is recorded before the tap, so the next pass waits for a list that
            // differs from it.
            shown = text(list);
            tap(list, name);
        }
        returnResult(add, intent, regions);
    }

    /** Adds an address from the address list, its region picked on the region screen; the list shows it. */
    private static void addAddress(AddressListActivity list, String name, String phone, String street, String province,
            String city, String district) throws Exception {
        tapText(list, "新增");
        Intent addIntent = next(list);
        AddAddressActivity add = open(AddAddressActivity.class, addIntent);
        type(add, R.id.address_other_name_edt, "家");
        type(add, R.id.address_consignee_name_edt, name);
        type(add, R.id.address_telephone_edt, phone);
        type(add, R.id.address_edt, street);
        pickRegion(add, province, city, district);
        String region = province + " " + city + " " + district;
        // The address screen shows the region as province, city and district separated by spaces.
        // The list then shows the region followed directly by the street.
        waitForText(add, region);
        tapText(add, "保存");
        toast("添加成功");
        returnResult(list, addIntent, add);
        waitForText(list, region + street);
    }

    @Test
    public void addressesAreAddedWithTheirRegionsEditedMadeDefaultAndDeleted() throws Exception {
        AddressListActivity list = addresses("zhengshi", "zhengshi123");
        // The account already has a Beijing address.
        waitForText(list, "北京市 北京市 朝阳区建国路88号");

        addAddress(list, "郑十", "13811000007", "天河路1号", "广东省", "广州市", "天河区");

        // Tapping a row opens EditAddressActivity. Only the street is changed before saving.
        tap(list, "广东省 广州市 天河区天河路1号");
        Intent editIntent = next(list);
        EditAddressActivity edit = open(EditAddressActivity.class, editIntent);
        type(edit, R.id.address_edt, "天河路2号");
        tapText(edit, "保存");
        toast("修改成功");
        returnResult(list, editIntent, edit);
        waitForText(list, "天河路2号");

        // Setting the Guangzhou address as default puts it first. Its row then shows 家 and 删除 but
        // no 设为默认, while the other row still shows 设为默认.
        row(list, "广东省 广州市 天河区天河路2号").findViewById(R.id.address_list_set_defaut_layout).performClick();
        toast("设置成功");
        String shown = waitForText(list, "天河区天河路2号 | 家 | 删除 | 设为默认 | 删除 | 郑十");
        assertTrue(shown, shown.indexOf("天河路2号") < shown.indexOf("建国路88号"));
        // Deleting the old address leaves only the Guangzhou one.
        row(list, "北京市 北京市 朝阳区建国路88号").findViewById(R.id.address_list_delet_layout).performClick();
        toast("删除成功");
        assertFalse(waitForText(list, "天河路2号").contains("建国路88号"));
    }

    @Test
    public void anAddressInACityOfTheProvincesNameIsAddedInOneOfItsDistricts() throws Exception {
        AddressListActivity list = addresses("huangsan", "huangsan123");
        addAddress(list, "黄三", "13811000010", "漕溪北路1号", "上海市", "上海市", "徐汇区");
    }

    @Test
    public void anAddressNeedsItsRegionAndAPhoneNumber() throws Exception {
        AddressListActivity list = addresses("zhengshi", "zhengshi123");
        // Saving checks the region first, so 请输入省份城市 comes before any phone check. With a region
        // picked, the number 12345 is refused and the screen stays open.
        tapText(list, "新增");
        AddAddressActivity add = openNext(list, AddAddressActivity.class);
        type(add, R.id.address_other_name_edt, "学校");
        type(add, R.id.address_consignee_name_edt, "郑十");
        type(add, R.id.address_telephone_edt, "12345");
        type(add, R.id.address_edt, "中山路3号");
        tapText(add, "保存");
        toast("请输入省份城市");

        pickRegion(add, "江苏省", "南京市", "玄武区");
        tapText(add, "保存");
        toast("请输入正确的联系电话");
        assertFalse(add.isFinishing());
    }

    @Test
    public void collectionsCancelOneGoodsThenAllShopsAndStayCancelled() throws Exception {
        MainActivity main = startAndLogin("chenyi", "chenyi123");
        main.findViewById(R.id.collection_goods_layout).performClick();
        CollectionMainActivity collection = openNext(main, CollectionMainActivity.class);
        waitForText(collection, "明前龙井 | ¥268 | .00 | 1人收藏");

        // 删除 on a goods row removes it from the server and from the list.
        tap(row(collection, "商务衬衫"), "删除");
        gone(collection, "商务衬衫");
        // 碎花连衣裙 uncollected meanwhile elsewhere fails its deletion: the list shows what the server keeps
        Journey.waitForAnswers();
        // Cancelling goods 1001 on the server first makes the screen's own delete of 碎花连衣裙 answer
        // 未收藏. The row still leaves the list, and 明前龙井 stays.
        UserSteps.call("method", "collect.cancelCollectGoods", "userId", "11008", "goodsIds", "1001",
                "sessionId", MallApplication.getInstance().getUserSession().getSessionId());
        tap(row(collection, "碎花连衣裙"), "删除");
        toast("未收藏");
        gone(collection, "碎花连衣裙");
        assertTrue(Journey.screen(collection).contains("明前龙井"));
        tapText(collection, "店铺");
        waitForText(collection, "数码生活馆");
        // In the shops tab, 删除 with nothing selected removes nothing, so 茶香小屋 is still there
        // beside 完成. After 全选, 删除 removes every shop.
        tapText(collection, "编辑");
        tapText(collection, "删除");
        assertTrue(waitForText(collection, "完成").contains("茶香小屋"));
        tapText(collection, "全选");
        tapText(collection, "删除");
        gone(collection, "茶香小屋");

        // Opening the collections again shows the empty-shops message, and goods without the
        // deleted shirt.
        main.findViewById(R.id.collection_store_layout).performClick();
        waitForText(openNext(main, CollectionMainActivity.class), "您还没有收藏的店铺！");
        main.findViewById(R.id.collection_goods_layout).performClick();
        assertFalse(waitForText(openNext(main, CollectionMainActivity.class), "明前龙井").contains("商务衬衫"));
    }

    @Test
    public void myCouponsByStatusWithACouponsRangeAndMyGroupBuys() throws Exception {
        MainActivity main = startAndLogin("wangwu", "wangwu123");
        main.findViewById(R.id.own_coupon_button_layout).performClick();
        OwnCouponListActivity coupons = openNext(main, OwnCouponListActivity.class);
        // The 未使用 list shows a full-range coupon of 10 with its dates and no minimum. Its 适用类目
        // opens a screen listing the categories.
        assertTrue(waitForText(coupons, "适用类目").contains("10 | 2024-01-01~2099-12-31 | 无 | 全场"));

        tap(coupons, "适用类目");
        waitForText(openNext(coupons, RangeOfCouponActivity.class), "女装 | 男装");
        // 已使用 and 已过期 each list their own coupons, and the expired one carries its minimum spend.
        tapText(coupons, "已使用");
        waitForText(coupons, "5 | 2024-01-01~2099-12-31");
        tapText(coupons, "已过期");
        waitForText(coupons, "30 | 2020-01-01~2020-02-01 | 满299.00减30.00");

        main.findViewById(R.id.own_tuan).performClick();
        String groups = waitForText(openNext(main, MyTuanActivity.class), "纯棉T恤3人团");
        // 我的团 shows each group with its leader's masked name and either how many have joined or
        // that it is finished.
        assertTrue(groups, groups.contains("纯棉T恤3人团 | 王***五 | 已有2/3人加入 | 每日坚果2人团 | 张***三 | 团购已完成"));
    }

    @Test
    public void aGroupOfMyGroupBuysOpensOnItsPage() throws Exception {
        String screen = waitForText(dailyNutsGroup("wangwu", "wangwu123"), "张***三发起的微团");
        // A member sees the leader's group page, full at 2/2 and priced ¥52.00.
        assertTrue(screen, screen.contains("每日坚果2人团") && screen.contains("已有2/2人参团") && screen.contains("¥52.00"));
    }

    @Test
    public void theLeaderOfAFullGroupOpensTheOrderThatStartedIt() throws Exception {
        ChildrenGroupbuyActivity group = dailyNutsGroup("zhangsan", "123456");
        // The leader's page of the full group shows no 支付中. 订单详情 opens the order that started the
        // group.
        assertFalse(waitForText(group, "我发起的微团").contains("支付中"));
        tapText(group, "订单详情");
        String order = waitForText(openNext(group, OrderDetailsActivity.class), "主订单号：20240003");
        assertTrue(order, order.contains("每日坚果 | ￥52.00 | x1"));
    }

    /** The page of 每日坚果2人团 (G9002, led by zhangsan, joined by wangwu) as the user reaches it from 我的团. */
    private static ChildrenGroupbuyActivity dailyNutsGroup(String userName, String password) throws Exception {
        // UserSteps.myGroup is given the group's name twice.
        return UserSteps.myGroup(startAndLogin(userName, password), "每日坚果2人团", "每日坚果2人团");
    }

    /** The user's address list, from the mine tab. */
    private static AddressListActivity addresses(String userName, String password) throws Exception {
        MainActivity main = startAndLogin(userName, password);
        // The mine tab's address entry opens the address list.
        main.findViewById(R.id.own_adder_button_layout).performClick();
        return openNext(main, AddressListActivity.class);
    }

    @Test
    public void theRealNameCheckTakesAnIdNumberNoOtherUserHas() throws Exception {
        MainActivity main = startAndLogin("zhaoliu", "zhaoliu123");
        main.findViewById(R.id.real_name_authentication_button_layout).performClick();
        RealNameActivity realName = openNext(main, RealNameActivity.class);
        type(realName, R.id.real_name_input_name, "赵六");
        // The checks run in order. A 4-digit number fails the format check, and a well-formed
        // number that another account already holds is refused by the server. A third number is
        // accepted and the screen closes.
        type(realName, R.id.real_name_input_certificate, "1101");
        type(realName, R.id.real_name_input_telephone, "13811000002");
        type(realName, R.id.real_name_input_email, "zhaoliu@example.com");
        tapText(realName, "保存");
        toast("身份证号格式不正确");
        type(realName, R.id.real_name_input_certificate, "110101198808081234");
        tapText(realName, "保存");
        toast("该证件号已被其他帐号认证");
        type(realName, R.id.real_name_input_certificate, "110101199202021111");
        tapText(realName, "保存");
        finished(realName);

        // After saving, the session's getKjgRegisterStatus returns 1.
        assertEquals(1, ((MallApplication) RuntimeEnvironment.getApplication()).getUserSession().getKjgRegisterStatus());
        main.findViewById(R.id.real_name_authentication_button_layout).performClick();
        RealNameActivity again = openNext(main, RealNameActivity.class);
        // Opening the check again shows the saved number and name, with the name field disabled.
        waitForText(again, "110101199202021111");
        assertTrue(viewWithText(again.getWindow().getDecorView(), "赵六") != null);
        assertFalse(again.findViewById(R.id.real_name_input_name).isEnabled());
    }
}
