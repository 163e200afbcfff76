/*
 * Hides the popup background through the fragment's listener whenever the popup window it is
 * registered on is dismissed.
 */
package cn.zalravia.mobile.activity.goodsandshops.goods;

import android.widget.PopupWindow;

class PopupDismissHandler
    implements PopupWindow.OnDismissListener
{
    final GoodsFormatFragment fragment;

    PopupDismissHandler(GoodsFormatFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onDismiss()
    {
        fragment.listener.hidePopupBackground();
    }
}
