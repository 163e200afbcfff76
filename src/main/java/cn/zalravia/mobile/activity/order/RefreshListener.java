/*
 * Pull-to-refresh handler for the refund/return list: pulling down reloads page 1 and pulling up
 * requests the next page, each for whichever tab is selected.
 */
package cn.zalravia.mobile.activity.order;

import android.widget.ListView;

import cn.zalravia.mobile.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final RefundOrReturnGoodsListActivity activity;

    RefreshListener(RefundOrReturnGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        // Both loads pass true as the first flag; the second flag is false for this reload and
        // true on pull-up, marking an append.
        activity.currentPage = 1;
        if (R.id.refund_radio == activity.checkedRadioId)
            activity.loadRefundList(true, false);
        else
            activity.loadReturnGoodsList(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        // currentPage is advanced before the request, e.g. from 2 to 3, so the load fetches the
        // page after the last one shown.
        activity.currentPage = 1 + activity.currentPage;
        if (R.id.refund_radio == activity.checkedRadioId)
            activity.loadRefundList(true, true);
        else
            activity.loadReturnGoodsList(true, true);
    }

}
