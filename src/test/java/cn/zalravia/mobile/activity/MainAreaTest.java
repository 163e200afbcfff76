/*
 * Checks MainActivity and shared base pieces: the cart tab after login and back navigation,
 * showMessageDialog's ConfirmDialog, BaseLayoutActivity's title bar and error and empty views
 * through a counting subclass, and CollectGoodsAdapter's delete button inside a SwipeListView.
 * Only the cart test runs against the mall server, through Journey.startAndLogin. The others build
 * an activity directly with Robolectric and call the code under test by hand, so they need no
 * network and no waiting.
 */
package cn.zalravia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.ShoppingCartFragment;
import cn.zalravia.mobile.adapter.CollectGoodsAdapter;
import cn.zalravia.mobile.common.CollectGoodsListResponse.CollectGoods;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.view.ConfirmDialog;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen and the shared base classes and views: tabs, login on the cart tab,
 * the message dialog, the title bar and state views of layout screens and the swipe list.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAreaTest {


    @Test
    public void cartTabOpensTheCartForALoggedInUserAndBackReturnsHome() throws Exception {
        // A logged-in user, so the cart tab opens the cart rather than starting LoginActivity.
        MainActivity main = Journey.startAndLogin("lisi", "abc12345");

        Journey.tab(main, 3);
        // The empty-cart text is read from resources, so the check follows string changes; its
        // appearance means the cart's answer has been drawn.
        Journey.waitForText(main, main.getString(R.string.shoppingcart_empty));
        assertEquals(3, main.currentTab);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("3") instanceof ShoppingCartFragment);

        // The back press is called directly; the idle then runs what it posted on the main thread
        // before the tab and fragment are checked.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.currentTab);
        // Back from the cart returns to tab 0 and removes the cart fragment, so its tag lookup
        // gives null.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("3"));
    }

    @Test
    public void messageDialogOkClosesTheScreenWhenAsked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // true asks for the screen to close when OK is pressed, which the final isFinishing check
        // proves.
        main.showMessageDialog("订单已失效", true);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        Button ok = (Button) dialog.findViewById(R.id.dialog_positive_button);
        assertEquals("确定", ok.getText().toString());
        // The message is the first child of the dialog's content layout.
        assertEquals("订单已失效", ((TextView) dialog.getContentLayout().getChildAt(0)).getText().toString());

        ok.performClick();

        assertTrue(!dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void layoutScreenShowsItsTitleReloadsFromTheErrorViewAndGoesBack() {
        // setup runs the lifecycle up to resume, so the base class has built its title bar and
        // state views; the title bar starts hidden.
        ActivityController<LayoutScreen> controller = Robolectric.buildActivity(LayoutScreen.class).setup();
        LayoutScreen screen = controller.get();
        assertEquals(View.GONE, screen.findViewById(R.id.top_title_layout).getVisibility());

        screen.showTitle("物流详情");
        screen.showBackButton();
        // The error and empty views are clicked directly, whatever their visibility, so each
        // callback runs exactly once.
        screen.getErrorView().performClick();
        screen.getEmptyView().performClick();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.top_title_layout).getVisibility());
        assertEquals("物流详情", ((TextView) screen.findViewById(R.id.top_head_middle_textView)).getText().toString());
        // One reload and one action prove that the error view calls onErrorViewClick and the empty
        // view onEmptyViewClick, not the other way round.
        assertEquals(1, screen.reloads);
        assertEquals(1, screen.actions);
        // showBackButton makes the left title image finish the screen.
        screen.findViewById(R.id.top_head_left_imageView).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void collectGoodsDeleteButtonDismissesItsRow() {
        // A plain Activity is enough as a context; the list is never attached to a window.
        Activity activity = Robolectric.setupActivity(Activity.class);
        SwipeListView list = new SwipeListView(activity);
        final List<Integer> dismissed = new ArrayList<Integer>();
        list.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onDismiss(int[] reverseSortedPositions) {
                // Only the first position is kept, since one delete dismisses one row.
                dismissed.add(reverseSortedPositions[0]);
            }
        });
        List<CollectGoods> goods = new ArrayList<CollectGoods>();
        goods.add(collectGoods("1"));
        goods.add(collectGoods("2"));
        // The adapter is given the list so its delete button can ask that list to dismiss the row.
        CollectGoodsAdapter adapter = new CollectGoodsAdapter(activity, list, goods);
        FrameLayout parent = new FrameLayout(activity);

        // Position 1 is the second favourite; its row is built with no view to reuse, and its
        // delete button is clicked without any swipe.
        adapter.getView(1, null, parent).findViewById(R.id.delete).performClick();

        // Exactly one dismiss, for position 1.
        assertEquals(Arrays.asList(1), dismissed);
    }

    /**
     * Builds a favourite whose name and image path come from the id: "2" gives 商品2 and /img/2,
     * with price 10.00 and collect count 3.
     */
    private static CollectGoods collectGoods(String id) {
        GoodsDetailRes info = new GoodsDetailRes();
        info.setName("商品" + id);
        info.setPrice("10.00");
        GoodsDetailRes.GoodsImage image = new GoodsDetailRes.GoodsImage();
        image.setImg1("/img/" + id);
        info.setGoodsImage(image);
        CollectGoods goods = new CollectGoods();
        goods.setGoodsId(id);
        goods.setGoodsInfo(info);
        goods.setCollectCount("3");
        return goods;
    }

    /** a screen built on BaseLayoutActivity that counts its reloads and empty-view actions */
    public static class LayoutScreen extends BaseLayoutActivity {
        /**
         * Counters raised by the two click callbacks and read by the test through package access.
         */
        int reloads;
        int actions;

        @Override
        public int getContentLayoutId() {
            // No content layout of its own; the test uses only the base class's views.
            return 0;
        }

        @Override
        protected void onErrorViewClick() {
            reloads++;
        }

        @Override
        protected void onEmptyViewClick() {
            actions++;
        }
    }
}
