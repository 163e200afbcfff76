/*
 * Hides the activity's popup background whenever the popup window this listener is attached to is
 * dismissed.
 */
package cn.zalravia.mobile.activity.goodsandshops.actiongoods;

import android.widget.PopupWindow;

class ActivityDismissListener implements PopupWindow.OnDismissListener {
    final ActionGoodsDetailActivity activity;

    ActivityDismissListener(ActionGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.hidePopupBackground();
    }
}
