/*
 * Click handler that passes the clicked view and its tag to the listener reached through the pager
 * adapter's owner.
 */
package cn.zalravia.mobile.view;

import android.view.View;

class FirstImageClickListener
    implements android.view.View.OnClickListener
{
    
    final MyVIewPageForThreeItem.ThreePagerAdapter handler;

    FirstImageClickListener(MyVIewPageForThreeItem.ThreePagerAdapter threepageradapter)
    {
        handler = threepageradapter;
    }

    public void onClick(View v)
    {
        // The tag must be a non-null Integer, or the cast or unboxing throws.
        handler.owner.listener.onItemClick(v, (Integer)v.getTag());
    }
}
