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

import cn.zalravia.mobile.CannedServer;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.ShoppingCartFragment;
import cn.zalravia.mobile.adapter.CollectGoodsAdapter;
import cn.zalravia.mobile.adapter.RecommendGoodsAdapter;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.common.CollectGoodsListResponse.CollectGoods;
import cn.zalravia.mobile.common.GoodsDetailRes;
import cn.zalravia.mobile.common.HomeRecommendResponse.RecommendGoods;
import cn.zalravia.mobile.view.ConfirmDialog;
import cn.zalravia.mobile.view.VerticalGridView;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The main screen and the shared base classes and views: tabs, login on the cart tab, the delayed update check,
 * the message dialog, the title bar and state views of layout screens, the swipe list and the paging grid.
 * The mall server is played by a local HTTP server that HttpClient2's client reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAreaTest {

    private CannedServer server;

    @Before
    public void startServer() throws Exception {
        server = CannedServer.start();
        // the mall server always sends the home page's layout blocks, here none
        server.answer("mall.home.data", "{\"code\":\"\",\"message\":\"\",\"data\":[]}");
    }

    @After
    public void stopServer() {
        server.stop();
    }


    @Test
    public void cartTabOpensTheCartForALoggedInUserAndBackReturnsHome() throws Exception {
        UserInfo2 user = new UserInfo2();
        user.setUserId("u1");
        user.setSessionId("s1");
        ((MallApplication) RuntimeEnvironment.getApplication()).setUserSession(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.switchTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        server.waitFor("mall.cart.list");
        assertEquals(3, main.currentTab);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("3") instanceof ShoppingCartFragment);

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.currentTab);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("3"));
    }

    @Test
    public void initialLoadChecksForUpdatesAndTabIconsOnlyOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.clear();
        main.scheduleInitialLoad();
        main.scheduleInitialLoad();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && server.count("mall.navi.iocns") == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, server.count("mall.update.version"));
        assertEquals(1, server.count("mall.navi.iocns"));
    }

    @Test
    public void messageDialogOkClosesTheScreenWhenAsked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showMessageDialog("订单已失效", true);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        Button ok = (Button) dialog.findViewById(R.id.dialog_positive_button);
        assertEquals("确定", ok.getText().toString());
        assertEquals("订单已失效", ((TextView) dialog.getContentLayout().getChildAt(0)).getText().toString());

        ok.performClick();

        assertTrue(!dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void layoutScreenShowsItsTitleReloadsFromTheErrorViewAndGoesBack() {
        ActivityController<LayoutScreen> controller = Robolectric.buildActivity(LayoutScreen.class).setup();
        LayoutScreen screen = controller.get();
        assertEquals(View.GONE, screen.findViewById(R.id.top_title_layout).getVisibility());

        screen.showTitle("物流详情");
        screen.showBackButton();
        screen.getErrorView().performClick();
        screen.getEmptyView().performClick();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.top_title_layout).getVisibility());
        assertEquals("物流详情", ((TextView) screen.findViewById(R.id.top_head_middle_textView)).getText().toString());
        assertEquals(1, screen.reloads);
        assertEquals(1, screen.actions);
        screen.findViewById(R.id.top_head_left_imageView).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void collectGoodsDeleteButtonDismissesItsRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SwipeListView list = new SwipeListView(activity);
        final List<Integer> dismissed = new ArrayList<Integer>();
        list.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onDismiss(int[] reverseSortedPositions) {
                dismissed.add(reverseSortedPositions[0]);
            }
        });
        List<CollectGoods> goods = new ArrayList<CollectGoods>();
        goods.add(collectGoods("1"));
        goods.add(collectGoods("2"));
        CollectGoodsAdapter adapter = new CollectGoodsAdapter(activity, list, goods);
        FrameLayout parent = new FrameLayout(activity);

        adapter.getView(1, null, parent).findViewById(R.id.delete).performClick();

        assertEquals(Arrays.asList(1), dismissed);
    }

    @Test
    public void recommendGridAppendsEachLoadedPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VerticalGridView grid = new VerticalGridView(activity);
        RecommendGoodsAdapter adapter = new RecommendGoodsAdapter(activity);
        grid.setAdapter(adapter);

        grid.onFinishLoading(true, Arrays.asList(recommendGoods("a"), recommendGoods("b")));
        grid.onFinishLoading(false, Arrays.asList(recommendGoods("c")));
        grid.onFinishLoading(false, null);

        assertEquals(3, adapter.getCount());
        View row = adapter.getView(2, null, new FrameLayout(activity));
        assertEquals("c", ((TextView) row.findViewById(R.id.index_layout07_item_title)).getText().toString());
    }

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

    private static RecommendGoods recommendGoods(String name) {
        RecommendGoods goods = new RecommendGoods();
        goods.setName(name);
        goods.setPrice("1.00");
        goods.setImageImg1("/img/" + name);
        return goods;
    }

    /** a screen built on BaseLayoutActivity that counts its reloads and empty-view actions */
    public static class LayoutScreen extends BaseLayoutActivity {
        int reloads;
        int actions;

        @Override
        public int getContentLayoutId() {
            return 0;
        }

        @Override
        protected void onHeaderRightClick() {
            reloads++;
        }

        @Override
        protected void onHeaderLeftClick() {
            actions++;
        }
    }
}
