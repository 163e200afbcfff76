/*
 * Drives the settings, feedback and contact screens through Robolectric. Each test starts from the
 * main screen, either logged in or from the launcher, or from an activity built directly.
 * Robolectric does not launch started activities, so each click's pending intent is read with next
 * or openNext, the next screen is built by hand, and returnResult passes a finished screen's
 * result back to its caller. Effects are checked through screen text, toasts and dialogs, and for
 * logout also by calling the server directly with the old session.
 */
package cn.zalravia.mobile.activity.setting;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.open;
import static cn.zalravia.mobile.Journey.openNext;
import static cn.zalravia.mobile.Journey.returnResult;
import static cn.zalravia.mobile.Journey.startAndLogin;
import static cn.zalravia.mobile.Journey.startFromLauncher;
import static cn.zalravia.mobile.Journey.tab;
import static cn.zalravia.mobile.Journey.tapText;
import static cn.zalravia.mobile.Journey.type;
import static cn.zalravia.mobile.Journey.waitForText;
import static cn.zalravia.mobile.activity.user.UserSteps.dialog;
import static cn.zalravia.mobile.activity.user.UserSteps.finished;
import static cn.zalravia.mobile.activity.user.UserSteps.tap;
import static cn.zalravia.mobile.activity.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.user.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings from the mine tab against the mall server's stand-in: about, the update check, the hotline, sharing,
 * feedback and logout; and the contact page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAreaTest {

    @Test
    public void settingsShowAboutUnderstandTheUpdateCheckTheHotlineAndShare() throws Exception {
        // Logs in first, because the settings entry is taken from the mine tab of a signed-in
        // user.
        MainActivity main = startAndLogin("wangwu", "wangwu123");
        main.findViewById(R.id.setting_imageView).performClick();
        SettingActivity settings = openNext(main, SettingActivity.class);
        String screen = Journey.screen(settings);
        // startsWith checks that the header text leads the screen's joined text, ahead of any
        // settings row.
        assertTrue("the header first: " + screen, screen.startsWith("设置 | 退出登录"));

        settings.findViewById(R.id.setting_check_update).performClick();
        // The update check answers with a dialog, and confirming it closes the dialog before the
        // next click.
        tap(dialog("您使用的已是最新版本"), "确定");
        settings.findViewById(R.id.setting_contact).performClick();
        // Confirming the hotline dialog starts a call intent, which next then reads as the newest
        // started activity.
        tap(dialog("客服热线：4000000000-0"), "拨打");
        Intent call = next(settings);
        // ACTION_CALL with a tel: URI, so the number is dialled directly rather than shown in a
        // dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000-0", call.getDataString());
        settings.findViewById(R.id.share_app).performClick();
        // Sharing starts no activity in this environment, so the started-activity queue stays
        // empty.
        assertNull("the share board is the platforms' (none here)", shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.setting_about).performClick();
        // openNext builds the about screen from the intent the click queued, and waitForText waits
        // until its title shows.
        AboutActivity about = openNext(settings, AboutActivity.class);
        waitForText(about, "关于我们");
        about.findViewById(R.id.enter_understand_page_layout).performClick();
        // The understand screen is reached from the about screen, so this chain is three
        // hand-built activities: settings, about, understand.
        waitForText(openNext(about, UnderstandActivity.class), "了解114MALL");
    }

    @Test
    public void feedbackSendsTheChosenOptionsAndRefusesAnEmptyOne() throws Exception {
        // Starts without logging in, because the feedback entry on the mine tab (tab index 4)
        // opens for a guest too.
        MainActivity main = startFromLauncher();
        tab(main, 4);
        tapText(main, "意见反馈");
        UserFeedBackActivity feedback = openNext(main, UserFeedBackActivity.class);
        tapText(feedback, "确定");
        // Submitting with nothing chosen or typed is refused with a toast, and the screen stays
        // open.
        toast("请选择或填写您的意见");

        tapText(feedback, "满意");
        feedback.findViewById(R.id.feed_back_yes_page_speed).performClick();
        // Each option row opens a choice dialog, and tapping a choice writes it back into that
        // row.
        tap(dialog("很好"), "很好");
        feedback.findViewById(R.id.feed_back_yes_paiban).performClick();
        tap(dialog("一般"), "一般");
        type(feedback, R.id.feed_back_suggest_et, "希望多一些茶叶");
        // The untouched middle row still shows its placeholder between the two chosen rows, which
        // shows that only the clicked rows changed.
        waitForText(feedback, "打开速度 | 很好 | 页面设计 | 请选择 | 排版 | 一般");
        tapText(feedback, "确定");
        toast("提交成功！");
        // A successful submit toasts and then finishes the feedback screen.
        finished(feedback);
    }

    @Test
    public void logoutEndsTheSessionAndTheMineTabAsksForLoginAgain() throws Exception {
        MainActivity main = startAndLogin("wangwu", "wangwu123");
        // The session id is kept before logout so the server can be asked afterwards about it.
        String session = ((MallApplication) RuntimeEnvironment.getApplication()).getUserSession().getSessionId();
        main.findViewById(R.id.setting_imageView).performClick();
        // Uses next plus open instead of openNext to keep the intent, which returnResult needs to
        // route the settings result back to the main screen.
        Intent intent = next(main);
        SettingActivity settings = open(SettingActivity.class, intent);
        settings.findViewById(R.id.setting_logout).performClick();
        // Logout finishes the settings screen before its result is delivered.
        finished(settings);
        returnResult(main, intent, settings);

        // The returned result puts the main screen back on its first tab (index 0).
        assertEquals(0, main.currentTab);
        tab(main, 4);
        // The mine tab now shows the login prompt string instead of the user's data.
        waitForText(main, main.getString(R.string.own_login_prompt));
        // Calls the customer-info method with the old session id. The expected code 21 checks the
        // server side of the logout, not only the local session.
        assertEquals("21", UserSteps.call("method", "mall.customer.customerInfo", "userId", "11001",
                "sessionId", session).getAsJsonObject().get("code").getAsString());
    }

    @Test
    public void theContactPageDialsTheHotline() throws Exception {
        // Built directly with Robolectric rather than reached through a click, since only this
        // page is under test.
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        waitForText(contact, "联系我们");
        // Tapping the hotline text starts the call intent at once, with no confirming dialog
        // tapped in between.
        tapText(contact, "客服热线：4000000000-0");
        assertEquals("tel:4000000000-0", next(contact).getDataString());
    }
}
