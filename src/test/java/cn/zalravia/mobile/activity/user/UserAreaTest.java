/*
 * Tests sign-in by password, SMS and phone account, plus registration, password reset and change,
 * the mine tab's entries and the user information screen. Each test is driven from the launcher or
 * a fresh login. Screens are chained by hand: a click queues an intent, next and open build the
 * screen, and returnResult passes a finished screen's result back so the caller refreshes. The
 * phone-account login reads its phone number from a system property set in the test, which the
 * @After method clears. SMS codes are read off the screen after receiveSms delivers the message.
 */
package cn.zalravia.mobile.activity.user;

import static cn.zalravia.mobile.Journey.login;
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
import static cn.zalravia.mobile.activity.user.UserSteps.loginIntent;
import static cn.zalravia.mobile.activity.user.UserSteps.openLogin;
import static cn.zalravia.mobile.activity.user.UserSteps.receiveSms;
import static cn.zalravia.mobile.activity.user.UserSteps.tap;
import static cn.zalravia.mobile.activity.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import cn.com.chinatelecom.account.AccountClientService;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.address.AddressListActivity;
import cn.zalravia.mobile.activity.crop.CropImageActivity;
import cn.zalravia.mobile.activity.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Login (password, SMS, e-surfing), register, password reset and change, the mine tab and the user's information,
 * as a user does them from the launcher against the mall server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAreaTest {

    @After
    public void phoneAccount() {
        // Runs after every test, even a failed one, because system properties outlive the test and
        // would change later phone-account logins.
        System.clearProperty(AccountClientService.PHONE_PROPERTY);
    }

    /**
     * The session is read from the application, since login state is kept there rather than in any
     * activity.
     */
    private static MallApplication app() {
        return (MallApplication) RuntimeEnvironment.getApplication();
    }

    private static String name(MainActivity main) {
        return ((TextView) main.findViewById(R.id.userName_textview)).getText().toString();
    }

    @Test
    public void passwordLoginFromTheMineTabShowsTheUserWithTheirOrdersAndCollections() throws Exception {
        MainActivity main = startAndLogin("wangwu", "wangwu123");

        // The joined text lists each count before its label. Waiting for one pair ensures the
        // counts have loaded before the full check.
        String mine = waitForText(main, "1 | 待付款 | 4 | 待发货");
        assertTrue(mine, mine.contains("2 | 收藏的商品 | 3 | 收藏的店铺 | 1 | 待付款 | 4 | 待发货 | 待收货 | 1 | 待评价"));
        // A password login records the mall user type in the session.
        assertEquals(LoginActivity.USER_TYPE_MALL, app().getUserSession().getUserType());
    }

    @Test
    public void emptyOrWrongLoginFieldsGiveTheirMessagesAndLogNobodyIn() throws Exception {
        LoginActivity login = openLogin(startFromLauncher());

        // Each failing login is checked by its toast, in this order: empty name, empty password,
        // unknown user, wrong password.
        login(login, "", "wangwu123");
        toast(login.getString(R.string.please_input_username));
        login(login, "wangwu", "");
        toast(login.getString(R.string.please_input_password));
        login(login, "nobody", "secret1");
        toast(login.getString(R.string.the_username_not_exist));
        login(login, "wangwu", "wrong123");
        toast(login.getString(R.string.the_username_or_password_error));

        // The username field ends empty after the failed attempts, no session is stored, and the
        // login screen stays open.
        assertEquals("", ((TextView) login.findViewById(R.id.username_edittext)).getText().toString());
        assertNull(app().getUserSession());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsFastLoginTakesTheCodeFromTheTextMessage() throws Exception {
        MainActivity main = startFromLauncher();
        // loginIntent keeps the intent, so the login result can be returned to the main screen
        // later.
        Intent loginIntent = loginIntent(main);
        LoginActivity login = open(LoginActivity.class, loginIntent);
        tapText(login, "短信快捷登录");
        type(login, R.id.phone_edittext, "13811000002");
        tapText(login, "获取验证码");

        // receiveSms delivers the message to the screen, which fills the code field itself.
        receiveSms(login, "13811000002");
        String code = ((TextView) login.findViewById(R.id.verification_code_edittext)).getText().toString();
        assertTrue(code, code.matches("\\d{6}"));
        login.findViewById(R.id.login_imageview).performClick();
        finished(login);
        returnResult(main, loginIntent, login);

        // Returning the result makes the main screen show the signed-in user's name.
        waitForText(main, "赵六");
    }

    @Test
    public void smsCodeRulesRefuseUnknownPhonesRepeatedRequestsAndWrongCodes() throws Exception {
        MainActivity main = startFromLauncher();
        LoginActivity login = openLogin(main);
        tapText(login, "短信快捷登录");
        type(login, R.id.phone_edittext, "13899999999");
        // An unregistered number is refused before any code is sent.
        tapText(login, "获取验证码");
        toast("该手机号未注册");
        type(login, R.id.phone_edittext, "13811000001");
        tapText(login, "获取验证码");
        receiveSms(login, "13811000001");

        // A new login screen asking again for the same number is refused as too frequent, and the
        // get-code button stays enabled.
        login = openLogin(main);
        tapText(login, "短信快捷登录");
        type(login, R.id.phone_edittext, "13811000001");
        tapText(login, "获取验证码");
        toast("验证码发送过于频繁，请稍后再试");
        assertTrue(login.findViewById(R.id.get_verification_code_textview).isEnabled());
        // A wrong code fails the login and leaves no session.
        type(login, R.id.verification_code_edittext, "000000");
        login.findViewById(R.id.login_imageview).performClick();
        toast(login.getString(R.string.the_verifcation_code_error));
        assertNull(app().getUserSession());
    }

    @Test
    public void eSurfingLoginSignsInTheMallUserOfThePhonesTelecomAccount() throws Exception {
        // Maps the account service's intent to an in-process binder, so the login screen's
        // bindService reaches AccountClientService's own onBind without a separate app.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                AccountClientService.authServiceIntent(),
                new ComponentName("cn.com.chinatelecom.account", AccountClientService.class.getName()),
                new AccountClientService().onBind(null));
        MainActivity main = startFromLauncher();
        Intent loginIntent = loginIntent(main);
        LoginActivity login = open(LoginActivity.class, loginIntent);

        // With this phone number set, the account service's answer has no mall user, so the login
        // is refused as unknown.
        System.setProperty(AccountClientService.PHONE_PROPERTY, "13300000009");
        tapText(login, "天翼帐号登录");
        toast(login.getString(R.string.the_username_not_exist));
        // With the property cleared, the service answers with an account that has a mall user, and
        // the login succeeds.
        System.clearProperty(AccountClientService.PHONE_PROPERTY);
        tapText(login, "天翼帐号登录");
        finished(login);
        returnResult(main, loginIntent, login);

        waitForText(main, "天翼0003");
        assertEquals(LoginActivity.USER_TYPE_ESURFING, app().getUserSession().getUserType());
        // The session records the phone-account user type and that user's id.
        assertEquals("11006", app().getUserSession().getUserId());
    }

    @Test
    public void registerWithAnSmsCodeLogsTheNewUserIn() throws Exception {
        MainActivity main = startFromLauncher();
        // UserSteps.register runs the whole registration from the main screen and returns the
        // login screen it started from.
        LoginActivity login = UserSteps.register(main, "13811009999", "newpass1");

        // The new user's name shows as the phone number with its middle four digits masked.
        waitForText(main, "138****9999");
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerRefusesATakenPhoneUnequalPasswordsAndAShortPassword() throws Exception {
        LoginActivity login = openLogin(startFromLauncher());
        tapText(login, "注册");
        RegisterActivity register = openNext(login, RegisterActivity.class);
        type(register, R.id.userName_editText, "13811000001");
        tapText(register, "获取验证码");
        // An already registered number is refused before a code is sent.
        toast(register.getString(R.string.the_register_phone_exist));

        type(register, R.id.userName_editText, "13811008888");
        tapText(register, "获取验证码");
        receiveSms(register, "13811008888");
        // Unequal passwords are checked before length. The same five characters entered twice then
        // fail on length.
        type(register, R.id.pwd_editText1, "abc12");
        type(register, R.id.pwd_editText2, "abc13");
        tapText(register, "注  册");
        toast(register.getString(R.string.input_new_password_error));
        type(register, R.id.pwd_editText1, "abc12");
        type(register, R.id.pwd_editText2, "abc12");
        tapText(register, "注  册");
        toast(register.getString(R.string.the_password_digit_is_not_enough));
        // Neither attempt logs anyone in.
        assertNull(app().getUserSession());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() throws Exception {
        MainActivity main = startFromLauncher();
        Intent loginIntent = loginIntent(main);
        LoginActivity login = open(LoginActivity.class, loginIntent);
        tapText(login, "忘记密码?");
        // The reset screen is RegisterActivity opened in reset mode, which its title confirms.
        Intent resetIntent = next(login);
        RegisterActivity reset = open(RegisterActivity.class, resetIntent);
        waitForText(reset, "找回密码");
        type(reset, R.id.userName_editText, "13811000005");
        tapText(reset, "获取验证码");
        receiveSms(reset, "13811000005");
        type(reset, R.id.pwd_editText1, "wujiu456");
        type(reset, R.id.pwd_editText2, "wujiu456");
        tapText(reset, "完  成");
        // The success dialog is found by its string resource, read through the login screen's
        // context.
        tap(dialog(login.getString(R.string.modify_password_success)), "确定");
        finished(reset);

        // On the same login screen the old password now fails and the new one logs in.
        login(login, "wujiu", "wujiu123");
        toast(login.getString(R.string.the_username_or_password_error));
        login(login, "wujiu", "wujiu456");
        finished(login);
        returnResult(main, loginIntent, login);
        waitForText(main, "吴九");
    }

    @Test
    public void passwordChangeFromTheSettingsNeedsTheOldOneAndLeadsToLoginWithTheNewOne() throws Exception {
        MainActivity main = startAndLogin("zhouba", "zhouba123");
        main.findViewById(R.id.setting_imageView).performClick();
        SettingActivity settings = openNext(main, SettingActivity.class);
        settings.findViewById(R.id.setting_modif_pw).performClick();
        ModifyPasswordActivity modify = openNext(settings, ModifyPasswordActivity.class);

        // A wrong old password is refused with a toast. The new fields stay filled, so only the
        // old one is retyped.
        type(modify, R.id.old_pwd_edittext, "zhouba000");
        type(modify, R.id.pwd_editText1, "zhouba456");
        type(modify, R.id.pwd_editText2, "zhouba456");
        modify.findViewById(R.id.modify_pwd_imageview).performClick();
        toast("原密码错误");
        type(modify, R.id.old_pwd_edittext, "zhouba123");
        modify.findViewById(R.id.modify_pwd_imageview).performClick();
        tap(dialog(modify.getString(R.string.modify_password_success)), "确定");

        // After the change the screen opens login and the session is cleared, so the new password
        // has to be entered.
        LoginActivity login = openNext(modify, LoginActivity.class);
        assertNull(app().getUserSession());
        login(login, "zhouba", "zhouba456");
        // The user id confirms the new password logged into the same account.
        assertEquals("11004", app().getUserSession().getUserId());
    }

    @Test
    public void mineTabEntriesAskForLoginFirstAndThenOpenTheirScreens() throws Exception {
        MainActivity main = startFromLauncher();
        // As a guest, the address entry on the mine tab opens login instead of its own screen.
        tab(main, 4);
        main.findViewById(R.id.own_adder_button_layout).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        UserSteps.login(main, "wangwu", "wangwu123");
        // entries and screens are parallel arrays: clicking the id at index i must start the
        // activity named at index i.
        int[] entries = {R.id.own_coupon_button_layout, R.id.own_tuan, R.id.own_adder_button_layout,
            R.id.real_name_authentication_button_layout, R.id.collection_goods_layout, R.id.message_imageView,
            R.id.own_suggestion_button_layout, R.id.setting_imageView, R.id.user_img_imageview};
        String[] screens = {"OwnCouponListActivity", "MyTuanActivity", "AddressListActivity", "RealNameActivity",
            "CollectionMainActivity", "MessageCentreListActivity", "UserFeedBackActivity", "SettingActivity",
            "UserInformationActivity"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // The short class name may keep a package part, so the regex keeps only what follows
            // the last dot.
            assertEquals(screens[i], next(main).getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        tap(main, "待发货");
        // The awaiting-shipment counter opens the order list with orderStatus 2.
        assertEquals(2, next(main).getIntExtra("orderStatus", 0));
    }

    @Test
    public void userInformationChangesNicknameSexBirthdayAndTheAvatarThroughCrop() throws Exception {
        MainActivity main = startAndLogin("sunqi", "sunqi123");
        waitForText(main, "孙七");
        main.findViewById(R.id.user_img_imageview).performClick();
        Intent infoIntent = next(main);
        UserInformationActivity info = open(UserInformationActivity.class, infoIntent);
        // The info screen shows the phone, birthday and sex loaded from the server.
        assertTrue(waitForText(info, "女").contains("13811000003 | 生日 | 1995-05-05"));

        info.findViewById(R.id.username_button_layout).performClick();
        Intent nickIntent = next(info);
        ModifyUserInformationActivity nick = open(ModifyUserInformationActivity.class, nickIntent);
        // A nickname of a single space is refused, so the check ignores surrounding blanks.
        type(nick, R.id.modify_info_edittext, " ");
        tapText(nick, "保存");
        toast("请输入昵称！");
        type(nick, R.id.modify_info_edittext, "孙小七");
        tapText(nick, "保存");
        finished(nick);
        returnResult(info, nickIntent, nick);
        info.findViewById(R.id.gender_button_layout).performClick();
        // The sex dialog is found by one of its choices, and picking another choice sets the new
        // value.
        tap(dialog("保密"), "男");
        info.findViewById(R.id.birthday_button_layout).performClick();
        // DatePicker months are zero-based, so updateDate(1996, 6, 9) is shown as 1996-07-09.
        info.datePickerDialog.getDatePicker().updateDate(1996, 6, 9);
        info.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new nickname and sex show beside the unchanged real name.
        assertTrue(waitForText(info, "1996-07-09").contains("孙小七 | 真实姓名 | 孙七 | 性别 | 男"));
        toast("设置成功");

        info.findViewById(R.id.head_img_button_layout).performClick();
        tap(dialog("相册"), "相册");
        Intent gallery = next(info);
        // A 400x400 PNG written to the cache directory serves as the picked photo.
        File photo = new File(info.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Returns the photo's file URI as the gallery result, which makes the info screen start
        // the crop screen.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = next(info);
        CropImageActivity crop = open(CropImageActivity.class, cropIntent);
        // Confirming the crop uploads the image. The stored head image path then starts with
        // upload/ followed by the user id.
        tapText(crop, "确定");
        returnResult(info, cropIntent, crop);
        toast("设置成功");
        assertTrue(info.userInfo.getHeadImage(), info.userInfo.getHeadImage().startsWith("upload/11003-"));

        // Returning the info screen's result makes the main screen refresh its name, and the
        // session carries the new photo path.
        returnResult(main, infoIntent, info);
        assertEquals("孙小七", name(main));
        assertTrue(app().getUserSession().getUserPhoto().startsWith("upload/11003-"));
    }

    @Test
    public void aSessionGoneOnTheServerSendsTheUserToLogin() throws Exception {
        MainActivity main = startAndLogin("wangwu", "wangwu123");
        // Logs out on the server directly, so the device still holds a session the server no
        // longer accepts.
        UserSteps.call("method", "logout", "userId", "11001", "sessionId", app().getUserSession().getSessionId());

        main.findViewById(R.id.own_adder_button_layout).performClick();
        AddressListActivity addresses = openNext(main, AddressListActivity.class);
        // The address list's request fails on the ended session, and the list screen starts login.
        assertEquals(LoginActivity.class.getName(), next(addresses).getComponent().getClassName());
    }
}
