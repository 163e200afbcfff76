/*
 * Hides the activity's popup background whenever the PopupWindow it is registered on is dismissed.
 */
package cn.zalravia.mobile.activity.goodsandshops.groupbuy;

import android.widget.PopupWindow;

class GroupBuyDismissListener implements PopupWindow.OnDismissListener {
    final GroupBuyDetailActivity activity;

    GroupBuyDismissListener(GroupBuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.hidePopupBackground();
    }
}
