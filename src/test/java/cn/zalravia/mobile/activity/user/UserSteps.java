package cn.zalravia.mobile.activity.user;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.open;
import static cn.zalravia.mobile.Journey.screen;
import static cn.zalravia.mobile.Journey.tab;
import static cn.zalravia.mobile.Journey.viewWithText;
import static cn.zalravia.mobile.Journey.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.goodsandshops.newgroupbuy.ChildrenGroupbuyActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The user's steps the account screens need beyond Journey's: taps in lists and dialogs, the toast a screen shows,
 * and the phone's text messages.
 */
public final class UserSteps {

    private UserSteps() {
    }

    /** Taps what shows the text under root: a list row (an item click) or the nearest view that takes taps. */
    public static void tap(View root, String text) {
        View view = viewWithText(root, text);
        assertNotNull("shows no " + text, view);
        // Climbs to the nearest ancestor that takes taps. It stops at a child of a list, because a
        // list's item listener fires only through performItemClick, not through the row's
        // performClick.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Runs what the click posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The list row of the screen that shows the text. */
    public static View row(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull(screen(activity), view);
        // The text must lie inside an AdapterView. The climb stops at the list's direct child,
        // which is the row.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The dialog on top, once it shows the text. */
    public static View dialog(final String text) throws InterruptedException {
        assertTrue("no dialog shows " + text, waitFor(new Journey.Condition() {
            @Override
            public boolean holds() {
                // Only the latest dialog is checked, and only while it is showing.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
            }
        }));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits for the toast with the text (one shown since the last toast waited for). */
    public static void toast(final String text) throws InterruptedException {
        waitFor(new Journey.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The wait's outcome is not checked. This assertion reports the toast that showed instead.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Clears the toasts, so a later wait for the same text cannot match this one.
        ShadowToast.reset();
    }

    /** Waits until the screen no longer shows the text. */
    public static void gone(final Activity activity, final String text) throws InterruptedException {
        assertTrue(activity.getClass().getSimpleName() + " still shows " + text, waitFor(new Journey.Condition() {
            @Override
            public boolean holds() {
                return viewWithText(activity.getWindow().getDecorView(), text) == null;
            }
        }));
    }

    public static void finished(final Activity activity) throws InterruptedException {
        assertTrue(activity.getClass().getSimpleName() + " finished", waitFor(new Journey.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        }));
    }

    /** From the mine tab of the launched app to the login page (its intent is next(main)'s). */
    public static Intent loginIntent(MainActivity main) throws InterruptedException {
        // Tab 4 is the mine tab. Without a session, the user name opens the login page.
        tab(main, 4);
        main.findViewById(R.id.userName_textview).performClick();
        return next(main);
    }

    public static LoginActivity openLogin(MainActivity main) throws InterruptedException {
        return open(LoginActivity.class, loginIntent(main));
    }

    /** Logs in from the mine tab of the launched app, as Journey.startAndLogin does after the start. */
    public static void login(MainActivity main, String userName, String password) throws InterruptedException {
        Intent intent = loginIntent(main);
        LoginActivity login = open(LoginActivity.class, intent);
        Journey.login(login, userName, password);
        finished(login);
        // The result goes back only after the login page finishes, so the mine tab sees the new
        // session.
        Journey.returnResult(main, intent, login);
    }

    /** From the mine tab through 我的团, once it lists the text, to the page of the group of that name. */
    public static ChildrenGroupbuyActivity myGroup(MainActivity main, String listed, String name) throws InterruptedException {
        main.findViewById(R.id.own_tuan).performClick();
        MyTuanActivity groups = Journey.openNext(main, MyTuanActivity.class);
        Journey.waitForText(groups, listed);
        tap(groups, name);
        return Journey.openNext(groups, ChildrenGroupbuyActivity.class);
    }

    /** Registers the phone with an SMS code from the mine tab of the launched app; the login page it went through. */
    public static LoginActivity register(MainActivity main, String phone, String password) throws Exception {
        Intent loginIntent = loginIntent(main);
        LoginActivity login = open(LoginActivity.class, loginIntent);
        Journey.tapText(login, "注册");
        Intent registerIntent = next(login);
        RegisterActivity register = open(RegisterActivity.class, registerIntent);
        Journey.type(register, R.id.userName_editText, phone);
        Journey.tapText(register, "获取验证码");
        receiveSms(register, phone);
        Journey.type(register, R.id.pwd_editText1, password);
        Journey.type(register, R.id.pwd_editText2, password);
        Journey.tapText(register, "注  册");
        finished(register);
        // Results go back innermost first: register to login, then login to the main screen.
        Journey.returnResult(login, registerIntent, register);
        Journey.returnResult(main, loginIntent, login);
        return login;
    }

    /** Asks the mall server's stand-in a method, as another client of the same user would. */
    public static JsonElement call(String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        // params are name and value pairs, so the count must be even. Only values are URL-encoded.
        // For example, ("method","logout","userId","11001") gives "?method=logout&userId=11001".
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // The server's base URL comes from the mall.server system property.
        URL url = new URL(System.getProperty("mall.server") + "/router" + query);
        InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8");
        try {
            return JsonParser.parseReader(reader);
        } finally {
            reader.close();
        }
    }

    /** The phone receives the text messages the mall's SMS gateway sent to its number (waits for the first). */
    public static void receiveSms(Activity activity, final String phone) throws Exception {
        final JsonArray messages = new JsonArray();
        waitFor(new Journey.Condition() {
            @Override
            public boolean holds() {
                try {
                    // Polls the inbox until it holds at least one message. A failing call fails
                    // the test at once rather than waiting out the time.
                    messages.addAll(call("method", "sms.inbox", "phone", phone).getAsJsonArray());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return messages.size() > 0;
            }
        });
        // waitFor gives up after its time, so an empty inbox is reported here.
        assertTrue("no SMS to " + phone, messages.size() > 0);
        for (JsonElement message : messages) {
            JsonObject sms = message.getAsJsonObject();
            // Each message goes out as an SMS_RECEIVED broadcast with a one-PDU "pdus" array, the
            // form the platform's SMS receivers read.
            Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
            received.putExtra("pdus", new Object[] {pdu(sms.get("from").getAsString(), sms.get("text").getAsString())});
            activity.sendBroadcast(received);
        }
        // Lets the receivers run, for example to fill in the code field, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GSM SMS-DELIVER PDU from the number, its text in UCS-2. */
    static byte[] pdu(String from, String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The length byte counts the number's digits before any padding: 11 for "13811000002".
        pdu.write(new byte[] {0, 0x04, (byte) from.length(), (byte) 0x81});
        // An odd digit count is padded with F. Each pair then goes in with its digits swapped, so
        // "13811000002" becomes "13811000002F" and its bytes start 0x31, 0x18.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(new byte[] {0, 0x08, 0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00});
        byte[] body = text.getBytes("UTF-16BE");
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits. This length holds for bodies
        // up to 255 bytes, which is 127 UTF-16 units of text.
        pdu.write(body.length);
        pdu.write(body);
        return pdu.toByteArray();
    }
}
