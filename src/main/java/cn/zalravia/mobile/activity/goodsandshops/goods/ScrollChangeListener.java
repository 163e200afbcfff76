/*
 * Shows the fragment's return-to-top button once its web view has scrolled more than five quarters
 * of the screen height, and hides it otherwise.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.zalravia.mobile.util.ScreenUtils;

class ScrollChangeListener
    implements ViewTreeObserver.OnScrollChangedListener
{
    final GoodsFormatFragment fragment;

    ScrollChangeListener(GoodsFormatFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onScrollChanged()
    {
        // The multiplication comes before the division, so little precision is lost: a height of
        // 1600 gives 2000, so a scrollY of 2001 shows the button and 2000 hides it.
        if (fragment.webView.getScrollY() > ScreenUtils.getScreenHeight(fragment.context) * 5 / 4)
        {
            fragment.returnTopButton.setVisibility(View.VISIBLE);
            return;
        } else
        {
            fragment.returnTopButton.setVisibility(View.GONE);
            return;
        }
    }
}
