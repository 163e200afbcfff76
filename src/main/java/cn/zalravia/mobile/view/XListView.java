/*
 * ListView with pull-to-refresh and load-more. A zero-height text header grows while the user
 * drags down at the top, and fires onRefresh if released past a threshold. A footer, present only
 * while pull loading is enabled, fires onLoadMore when tapped or when the end of the list scrolls
 * into view. The loadingMore flag allows one load at a time until stopLoadMore or
 * setPullLoadEnable clears it.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉(滚到底部或点击底部)加载更多的列表
 */
public class XListView extends ListView {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Threshold in pixels of header height, compared with the halved drag distance.
     */
    private static final int PULL_REFRESH_DISTANCE = 60;

    private XListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean loadingMore;
    private TextView headerView;
    private TextView footerView;
    private float lastY;
    /**
     * Header height in pixels during a pull; 0 when collapsed.
     */
    private float pulled;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as non-selectable, so tapping the header does not act as an item click.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 20, 0, 20);
        footerView.setOnClickListener(new FooterClickListener(this));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Requires more rows than headers and footers, so a list showing only its
                // decorations never triggers a load.
                if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoadMore();
                }
            }
        });
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            // Guards against adding the footer twice when enable is set repeatedly.
            if (getFooterViewsCount() == 0) {
                addFooterView(footerView, null, false);
            }
            footerView.setText("查看更多");
        } else if (getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        }
        // Any load in progress is forgotten, so the next scroll to the end can start a new one.
        loadingMore = false;
    }

    /**
     * 加载更多结束(成功或失败)，底部可以再次加载
     */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setText("查看更多");
        }
    }

    final void startLoadMore() {
        // The flag makes repeated onScroll calls and footer taps start only one load.
        if (pullLoadEnable && !loadingMore && listener != null) {
            loadingMore = true;
            footerView.setText("加载中…");
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullRefreshEnable) {
            switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // pulled > 0 lets an upward drag shrink a header that is already pulled, even
                // though dy is then negative.
                if (getFirstVisiblePosition() == 0 && (pulled > 0 || dy > 0)) {
                    // Half the finger distance is applied as resistance and the height never goes
                    // below 0, e.g. a 150px drag gives pulled 75, past the threshold of 60.
                    pulled = Math.max(0, pulled + dy / 2);
                    setHeaderHeight((int) pulled);
                    headerView.setText(pulled > PULL_REFRESH_DISTANCE ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like release, so an interrupted pull past the threshold still
                // refreshes; the header then always collapses.
                if (pulled > PULL_REFRESH_DISTANCE && listener != null) {
                    listener.onRefresh();
                }
                pulled = 0;
                setHeaderHeight(0);
                break;
            default:
                break;
            }
        }
        // The ListView still receives every event, so normal scrolling goes on during a pull.
        return super.onTouchEvent(ev);
    }

    static class FooterClickListener implements View.OnClickListener {
        final XListView listView;

        FooterClickListener(XListView listView) {
            this.listView = listView;
        }

        @Override
        public void onClick(View v) {
            listView.startLoadMore();
        }
    }
}
