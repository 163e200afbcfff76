/*
 * Watches scrolling in the guide pager and leaves the guide once the user keeps swiping past the
 * last page. The scrolledToEnd flag carries state between scroll callbacks. The other two
 * callbacks only log.
 */
package cn.zalravia.mobile.activity.splash;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;

/**
 * 引导页页面变化监听器
 *
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;
    /**
     * Set by the first scroll event seen on the last page; a second such event triggers the exit.
     */
    boolean scrolledToEnd;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
        this.scrolledToEnd = false;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

        activity.logger.e("onPageScrolled.....i." + i);
        activity.logger.e("onPageScrolled.....v." + v);
        activity.logger.e("onPageScrolled.....i2." + i1);

        // 最后一个滚动屏幕,且用户试图访问下一个屏幕,进入首页
        if (activity.viewPager.getCurrentItem() == activity.guideImages.length - 1
                && i == activity.guideImages.length - 1) {

            // Both the current item and the scrolled position i must be the last index, e.g. 3
            // with four images. The first such event only sets the flag; the next saves the done
            // mark and opens the main screen.
            if (scrolledToEnd) {
                // 保存引导页结束标识
                LoginPreferenceManager.getInstance().putInt(GuideActivity.GUIDE_KEY, GuideActivity.GUIDE_DONE_VALUE);

                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                scrolledToEnd = !scrolledToEnd;
            }
        } else {
            // Any scroll off the last page clears the flag, so the two events must come one after
            // the other.
            scrolledToEnd = false;
        }

    }

    @Override
    public void onPageSelected(int i) {
        activity.logger.e("onPageSelected......");
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        activity.logger.e("onPageScrollStateChanged......");
    }
}
