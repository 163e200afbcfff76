/*
 * Hides or shows the tab group on the more-goods screen from the grid's vertical scroll during one
 * touch gesture. The first move of a gesture records a baseline, each later move compares the
 * current scroll with it, and lifting the finger resets the baseline flag for the next gesture.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

class ScrollTouchListener implements View.OnTouchListener {
    private int currentScrollY;
    private int lastScrollY;
    private int startScrollY;
    private int scrollDelta;
    /**
     * Set again on ACTION_UP, so each gesture takes a fresh baseline on its first move rather than
     * on ACTION_DOWN.
     */
    boolean firstMove;
    final MagicMoreGoodsActivity activity;
    ScrollTouchListener(MagicMoreGoodsActivity activity) {
        this.activity = activity;
        this.firstMove = true;
    }
    @Override public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: break;
            case MotionEvent.ACTION_MOVE:
                if (firstMove) {
                    startScrollY = ((GridView) view).getScrollY();
                    firstMove = false;
                }
                currentScrollY = ((GridView) view).getScrollY();
                // This logs the refresh view's scroll, not the grid's value used below.
                activity.logger.d("----------------scrollY_Move = " + activity.goodsRefreshView.getScrollY());
                scrollDelta = currentScrollY - startScrollY;
                // Any increase from the baseline hides the tabs; for example, start 0 and current
                // 50 hides them.
                if (startScrollY < currentScrollY || scrollDelta > 200) {
                    activity.tabGroup.setVisibility(View.GONE);
                } else if (startScrollY > currentScrollY || scrollDelta < -200 || currentScrollY < 150) {
                    activity.tabGroup.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                lastScrollY = ((GridView) view).getScrollY();
                firstMove = true;
                // Releasing at the very top always brings the tabs back, whatever the move steps
                // did.
                if (lastScrollY == 0) {
                    activity.tabGroup.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Returning false leaves the touch unconsumed, so the grid still scrolls normally.
        return false;
    }
}
