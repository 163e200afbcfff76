/*
 * Pull-to-refresh listener for the more-goods grid. Pulling down only ends the refresh, and the
 * current goods are kept. Pulling up loads the next page while pages remain, using the page
 * counter the activity shares with the page callback.
 */
package cn.zalravia.mobile.activity.magiconline;

import android.widget.GridView;

import cn.zalravia.mobile.util.AppUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MagicMoreRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final MagicMoreGoodsActivity activity;
    MagicMoreRefreshListener(MagicMoreGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.goodsRefreshView.onRefreshComplete();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // With page 2 of 3, for example, page 3 is requested; at page 3 of 3, the toast shows
        // instead and the refresh is ended here, because no request will end it.
        if (activity.currentPage < activity.pageCount) {
            activity.currentPage += 1;
            // Passing false makes the page callback end the pull refresh rather than hide the
            // loading view.
            activity.loadGoods(activity.currentPage, false);
        } else {
            AppUtils.showToast(activity, "已经到最后了啊！");
            activity.goodsRefreshView.onRefreshComplete();
        }
    }
}
