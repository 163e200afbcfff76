/*
 * Hosts the main tabbed screen, where a bottom grid of tabs drives switchTab. switchTab shows one
 * fragment per tab inside the content layout and tags each fragment with its tab index, so later
 * switches can find it again by tag. Leaving a tab hides its fragment, except for the cart and
 * magic fragments, which are removed and rebuilt when the user returns. A back press first returns
 * to tab 0, and from there a second press within two seconds exits. scheduleInitialLoad starts a
 * single delayed load, and loadTabIcons requests the icon set.
 */
package cn.zalravia.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.home.CategoryFragment;
import cn.zalravia.mobile.activity.home.DeepLinkRouter;
import cn.zalravia.mobile.activity.home.GoodsNewIndexFragment;
import cn.zalravia.mobile.activity.home.ShoppingCartFragment;
import cn.zalravia.mobile.activity.magiconline.MagicFragment;
import cn.zalravia.mobile.activity.user.OwnFragment;
import cn.zalravia.mobile.adapter.MainTabAdapter;
import cn.zalravia.mobile.common.TabIconResponse;
import cn.zalravia.mobile.net.HttpClient2;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements
        GoodsNewIndexFragment.TabLoadListener {
    /**
     * Delay in milliseconds before the handler receives the message posted by scheduleInitialLoad.
     */
    private static final int DELAY_LOAD_TIME = 1000;

    /**
     * Intent extra holding the tab index to open; it is read on create and on each new intent, and
     * defaults to 0 when absent.
     */
    public static final String EXTRA_POS = "extra_pos";

    /**
     * Starts at -1, which matches no tab, so the first switchTab call from onCreate never takes
     * the same-tab shortcut.
     */
    public int currentTab = -1;

    GridView tabGrid;
    ImageView magicIcon;
    MainTabAdapter tabAdapter;
    /**
     * Time of the last back press that showed the exit toast; confirmExit compares it against a
     * 2000 ms window.
     */
    private long lastBackPressTime;
    /**
     * Set once the delayed load is scheduled, so later calls don't post another message.
     */
    private boolean delayedLoadStarted;

    AdapterView.OnItemClickListener tabClickListener = new TabItemClickListener(
            this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.e("enter mainactivity");
        setContentView(R.layout.activity_main);
        
        // Example: an intent with extra_pos 4 opens the own-page tab, and an intent without the
        // extra opens tab 0.
        int pos = getIntent().getIntExtra(EXTRA_POS, 0);

        tabGrid = (GridView) findViewById(R.id.gridbuttom_main);
        magicIcon = (ImageView) findViewById(R.id.magic_icon_imageView);
        magicIcon.setOnClickListener(new MagicIconClickListener(this));
        tabAdapter = new MainTabAdapter(this, 0, null, null);
        tabGrid.setAdapter(tabAdapter);
        tabGrid.setOnItemClickListener(tabClickListener);
        switchTab(pos);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int pos = intent.getIntExtra(EXTRA_POS, 0);
        switchTab(pos);
        DeepLinkRouter.getInstance(this).handleViewIntent(intent);
    }

    /**
     * Tab 3 needs a logged-in session; without one the user is sent to login and currentTab is
     * left unchanged. Otherwise, reselecting the current tab does nothing. An existing fragment is
     * found by its tag, the tab index as a string, and reused; a missing one is created and added
     * under that tag.
     */
    public void switchTab(int targetTab) {
        if (targetTab == 3 && app.getUserSession() == null) {
            AppUtils.redirectToLogin(this);
        } else {
            if (currentTab != targetTab) {
                hideTabFragment(currentTab);
                BaseFragment f = (BaseFragment) getSupportFragmentManager()
                        .findFragmentByTag(String.valueOf(targetTab));
                // Only tabs 0, 1, 3 and 4 have fragments here; any other index just hides the
                // current fragment and records the new selection.
                switch (targetTab) {
                case 0:
                    if (f == null) {
                        addFragment(GoodsNewIndexFragment.newInstance(), targetTab);
                    } else {
                        showFragment(f);
                    }
                    break;
                case 1:
                    if (f == null) {
                        addFragment(CategoryFragment.newInstance(), targetTab);
                    } else {
                        showFragment(f);
                    }
                    break;
                case 3:
                    if (f == null) {
                        addFragment(ShoppingCartFragment.newInstance(true), targetTab);
                    } else {
                        showFragment(f);
                    }
                    break;
                case 4:
                    if (f == null) {
                        addFragment(OwnFragment.newInstance(), targetTab);
                    } else {
                        showFragment(f);
                    }
                default:
                    break;
                }
                // Recorded after the transaction, so the adapter highlights the tab that was just
                // shown.
                currentTab = targetTab;
                tabAdapter.setSelectedIndex(currentTab);
            }
        }
    }

    /**
     * Cart and magic fragments are removed, so a return to their tab finds no tagged fragment and
     * adds a new instance; all others are only hidden and keep their state. On the first call the
     * tab is -1, no fragment carries that tag, and nothing happens.
     */
    private void hideTabFragment(int tab) {
        BaseFragment f = (BaseFragment) getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(tab));
        if (f != null) {
            if (f instanceof ShoppingCartFragment) {
                getSupportFragmentManager().beginTransaction().remove(f)
                        .commitAllowingStateLoss();
            } else if (f instanceof MagicFragment) {
                getSupportFragmentManager().beginTransaction().remove(f)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().hide(f)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * A detached fragment must be attached again before show has any effect, so the attach is
     * chained into the same transaction.
     */
    private void showFragment(Fragment f) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        if (f.isDetached()) {
            ft.attach(f).show(f);
            ft.commitAllowingStateLoss();
        } else {
            ft.show(f);
            ft.commitAllowingStateLoss();
        }
    }

    private void addFragment(BaseFragment f, int targetTab) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // The tag is the tab index as a string, the same key that switchTab and hideTabFragment
        // pass to findFragmentByTag.
        ft.add(R.id.content_layout_main, f, String.valueOf(targetTab));
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // From any other tab, back first returns to the home tab 0 instead of leaving.
        if (currentTab != 0) {
            switchTab(0);
        } else {
            confirmExit();
        }
    }

    public void confirmExit() {
        // Example: a press at time 0 shows the toast and stores 0. A second press at 1500 ms falls
        // inside the window, so a thread runs ProcessKillRunnable and the activity finishes. A
        // second press at 2500 ms would instead show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            AppUtils.showToast(this, "再按一次就会退出ExampleShop哦");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            new Thread(new ProcessKillRunnable(this)).start();
            finish();
        }
    }

    /**
     * Removes the fragment tagged with this tab index, if there is one, so switchTab adds a new
     * instance when it next switches to that tab.
     */
    public void showExistingTab(int showTab) {
        BaseFragment f = (BaseFragment) getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(showTab));
        if (f != null) {
            removeFragment(f);
        }
    }

    public void removeFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Sends a signed request to the API router with a single method parameter; TabIconLoadCallback
     * receives the reply parsed as TabIconResponse.
     */
    public void loadTabIcons() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "mall.navi.iocns");
        HttpClient2.getSigned(AppConfig.API_ROUTER_URL, params,
                new TabIconLoadCallback(this, TabIconResponse.class));
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void scheduleInitialLoad() {
        // The flag makes this run once per activity instance; the handler receives an empty
        // message 1000 ms later.
        if (!delayedLoadStarted) {
            Handler h = new DelayedLoadHandler(this);
            h.sendEmptyMessageDelayed(0, DELAY_LOAD_TIME);
            delayedLoadStarted = true;
        }
    }
}
