package cn.zalravia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.splash.GuideActivity;
import cn.zalravia.mobile.activity.splash.SplashActivity;
import cn.zalravia.mobile.activity.user.LoginActivity;
import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.net.HttpClient2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * What a user does, for the screen tests: start from the launcher, tap, type, wait for the mall server's stand-in to
 * answer, and read what a screen shows.
 */
public final class Journey {

    public interface Condition {
        boolean holds();
    }

    private Journey() {
    }

    /** Lets the app's requests reach the server and their answers come back, moving the clock on; false after 15 s. */
    public static boolean waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * Lets every request the app sent have its answer, and the app have it: no request in flight for five looks in a
     * row (the JSON callbacks parse on a thread of their own before they answer on the main thread).
     */
    public static boolean waitForAnswers() throws InterruptedException {
        return waitFor(new Condition() {
            private int quiet;

            @Override
            public boolean holds() {
                ThreadPoolExecutor requests = (ThreadPoolExecutor) HttpClient2.client.getThreadPool();
                quiet = requests.getCompletedTaskCount() == requests.getTaskCount() ? quiet + 1 : 0;
                return quiet >= 5;
            }
        });
    }

    /** Waits until the screen shows the text; fails with what it shows otherwise. */
    public static String waitForText(final Activity activity, final String text) throws InterruptedException {
        boolean shown = waitFor(new Condition() {
            @Override
            public boolean holds() {
                return text(activity).contains(text);
            }
        });
        String screen = screen(activity);
        assertTrue("[" + activity.getClass().getSimpleName() + "] does not show " + text + ": " + screen, shown);
        return screen;
    }

    /** The texts of the visible views of the screen, printed as the user sees them. */
    public static String screen(Activity activity) {
        String shown = text(activity);
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + shown);
        return shown;
    }

    private static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The texts of the visible views in the view, in order, each followed by " | ". */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The visible view that shows the text (the first one found), or null. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps what shows the text as a finger does: the view itself or, going out from it, the list row it is in, the
     * first part that takes taps (an item's picture beside its name), or a parent that takes taps.
     */
    public static void tapText(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull("[" + activity.getClass().getSimpleName() + "] shows no " + text + ": " + screen(activity), view);
        tap(view);
    }

    public static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            View part = clickablePart(view);
            if (part != null) {
                view = part;
                break;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View clickablePart(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View part = clickablePart(((ViewGroup) view).getChildAt(i));
                if (part != null) {
                    return part;
                }
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The screen the activity opened next (waiting for it), taken off the list of started screens. */
    public static Intent next(final Activity activity) throws InterruptedException {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened from " + activity.getClass().getSimpleName(), intent);
        return intent;
    }

    /** Opens the screen that the activity opened next, which must be of the given class. */
    public static <T extends Activity> T openNext(Activity activity, Class<T> screen) throws InterruptedException {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Hands the result the opened screen finished with back to the screen that opened it. */
    public static void returnResult(Activity opener, Intent opened, Activity finished) {
        shadowOf(opener).receiveResult(opened, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's singletons that keep the first activity they are given: a new start is a new process for them. */
    private static final String[] SINGLETONS = { "activity.home.DeepLinkRouter", "activity.home.impl.BannerSection",
            "activity.home.impl.FlashSaleBlockFactory", "activity.home.impl.CategoryBlockFactory",
            "activity.home.impl.HomeLayoutAdapter", "activity.home.impl.Layout01Builder",
            "activity.home.impl.Layout06Builder", "activity.home.impl.Layout07Section",
            "activity.home.impl.Layout08Section", "activity.home.impl.Layout09Section",
            "activity.home.impl.IndexLayout10Renderer", "activity.home.impl.IndexLayout11Renderer",
            "activity.home.impl.IndexLayout12Renderer" };

    public static void forgetSingletons() {
        try {
            for (String name : SINGLETONS) {
                Field instance = Class.forName("cn.zalravia.mobile." + name).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher (splash) through the guide into the main screen. */
    public static MainActivity startFromLauncher() throws InterruptedException {
        forgetSingletons();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        screen(splash);
        GuideActivity guide = openNext(splash, GuideActivity.class);
        screen(guide);
        guide.findViewById(R.id.skip_button_imageView).performClick();
        MainActivity main = openNext(guide, MainActivity.class);
        waitForAnswers();
        // the splash saves the city dictionary on a thread of its own, done before a user's first taps: its answer is
        // in (the dictionary's version is kept as the save thread starts) and the thread has ended
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                if (AppPreferenceManager.getInstance().getString("city_version") == null) {
                    return false;
                }
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread.getClass().getSimpleName().equals("CityCacheSaveThread")) {
                        return false;
                    }
                }
                return true;
            }
        });
        return main;
    }

    public static void tab(MainActivity main, int position) {
        GridView tabs = (GridView) main.findViewById(R.id.gridbuttom_main);
        tabs.performItemClick(tabs.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher to the main screen, then logs in from the mine tab as the user of the seed with this name. */
    public static MainActivity startAndLogin(String userName, String password) throws InterruptedException {
        MainActivity main = startFromLauncher();
        tab(main, 4);
        main.findViewById(R.id.userName_textview).performClick();
        Intent loginIntent = next(main);
        LoginActivity login = open(LoginActivity.class, loginIntent);
        login(login, userName, password);
        assertTrue("login finished", login.isFinishing());
        returnResult(main, loginIntent, login);
        waitForAnswers();
        return main;
    }

    /** Fills the password login form and sends it; waits for the server's answer (a session or a message). */
    public static void login(final LoginActivity login, String userName, String password) throws InterruptedException {
        final int toasts = ShadowToast.shownToastCount();
        type(login, R.id.username_edittext, userName);
        type(login, R.id.password_edittext, password);
        login.findViewById(R.id.login_imageview).performClick();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return login.isFinishing() || ShadowToast.shownToastCount() > toasts;
            }
        });
    }
}
