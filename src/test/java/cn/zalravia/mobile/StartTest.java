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
import android.widget.GridView;
import android.widget.TextView;

import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.club.ClubWebActivity;
import cn.zalravia.mobile.activity.home.CategoryFragment;
import cn.zalravia.mobile.activity.home.GoodsNewIndexFragment;
import cn.zalravia.mobile.activity.splash.GuideActivity;
import cn.zalravia.mobile.activity.splash.SplashActivity;
import cn.zalravia.mobile.activity.user.LoginActivity;
import cn.zalravia.mobile.activity.user.OwnFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start, as a user sees it: from the launcher (splash) through the guide into the main screen, against the mall
 * server's stand-in. Prints what each screen shows; `mvn -q test -Dtest=StartTest` is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Lets the app's requests reach the server and their answers come back, moving the clock on. */
    static boolean waitFor(Condition condition) throws InterruptedException {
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

    interface Condition {
        boolean holds();
    }

    static String screen(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        String shown = text.toString().trim();
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + shown);
        return shown;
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

    static Intent next(final Activity activity) throws InterruptedException {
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

    static MainActivity startFromLauncher() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        screen(splash);

        Intent guideIntent = next(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        screen(guide);
        guide.findViewById(R.id.skip_button_imageView).performClick();

        Intent mainIntent = next(guide);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
    }

    @Test
    public void launcherLeadsThroughSplashAndGuideToTheHomeTabWithTheServersGoods() throws Exception {
        final MainActivity main = startFromLauncher();
        assertTrue("home tab shows the server's index", waitFor(new Condition() {
            @Override
            public boolean holds() {
                return screen(main).contains("纯棉T恤");
            }
        }));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof GoodsNewIndexFragment);
    }

    @Test
    public void eachTabOpensAsTheCodeImplies() throws Exception {
        final MainActivity main = startFromLauncher();
        GridView tabs = (GridView) main.findViewById(R.id.gridbuttom_main);

        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1") instanceof CategoryFragment);
        assertTrue("categories from the server", waitFor(new Condition() {
            @Override
            public boolean holds() {
                return screen(main).contains("服装");
            }
        }));

        main.findViewById(R.id.magic_icon_imageView).performClick();
        assertEquals(ClubWebActivity.class.getName(), next(main).getComponent().getClassName());

        tabs.performItemClick(tabs.getChildAt(3), 3, 3);
        assertEquals("the cart asks for login when nobody is logged in",
                LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals(1, main.currentTab);

        tabs.performItemClick(tabs.getChildAt(4), 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("4") instanceof OwnFragment);
        screen(main);
    }
}
