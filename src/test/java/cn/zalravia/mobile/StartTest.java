/*
 * Starts the app the way a user does through Journey.startFromLauncher, which clears the home
 * singletons, opens the splash and guide, skips into MainActivity and waits for its requests and
 * the city dictionary save to finish. Each test then checks the main screen. Tab fragments are
 * looked up by their tab position used as the fragment tag, and texts that depend on server
 * answers are polled for rather than read at once.
 */
package cn.zalravia.mobile;

import static cn.zalravia.mobile.Journey.next;
import static cn.zalravia.mobile.Journey.screen;
import static cn.zalravia.mobile.Journey.startFromLauncher;
import static cn.zalravia.mobile.Journey.tab;
import static cn.zalravia.mobile.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.club.ClubWebActivity;
import cn.zalravia.mobile.activity.home.CategoryFragment;
import cn.zalravia.mobile.activity.home.GoodsNewIndexFragment;
import cn.zalravia.mobile.activity.user.LoginActivity;
import cn.zalravia.mobile.activity.user.OwnFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as a user sees it: from the launcher (splash) through the guide into the main screen, against the mall
 * server's stand-in. Prints what each screen shows; `mvn -q test -Dtest=StartTest` is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsThroughSplashAndGuideToTheHomeTabWithTheServersGoods() throws Exception {
        MainActivity main = startFromLauncher();
        // The goods name only shows once the home answer is parsed and drawn, so waitForText polls
        // for up to 15 s before failing with the screen's text.
        waitForText(main, "纯棉T恤");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof GoodsNewIndexFragment);
    }

    /**
     * Each tab is tapped through the bottom GridView by position, and the screens it opens are
     * read off the started-activity list.
     */
    @Test
    public void eachTabOpensAsTheCodeImplies() throws Exception {
        MainActivity main = startFromLauncher();

        tab(main, 1);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1") instanceof CategoryFragment);
        waitForText(main, "服装");

        main.findViewById(R.id.magic_icon_imageView).performClick();
        // next() removes the intent it returns, so the cart's intent below is not confused with
        // this one.
        assertEquals(ClubWebActivity.class.getName(), next(main).getComponent().getClassName());

        tab(main, 3);
        // The cart tab opens login for a logged-out user instead of switching tabs, so currentTab
        // stays at the category tab, 1, chosen before.
        assertEquals("the cart asks for login when nobody is logged in",
                LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals(1, main.currentTab);

        tab(main, 4);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("4") instanceof OwnFragment);
        // Only printed: the mine tab's texts are not asserted.
        screen(main);
    }
}
