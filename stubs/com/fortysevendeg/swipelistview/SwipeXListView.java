/*
 * Stand-in for SwipeXListView (com.fortysevendeg.swipelistview): a SwipeListView with a pull-to-refresh header row
 * (list position 0) and a "load more" footer. Written from the app's calls; only the members the app uses.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

public class SwipeXListView extends SwipeListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_REFRESH_DISTANCE = 60;

    private IXListViewListener xListViewListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean loadingMore;
    private TextView headerView;
    private TextView footerView;
    private float lastY = -1;
    private float pulled;

    public SwipeXListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 20, 0, 20);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoadMore();
                }
            }
        });
    }

    public void setXListViewListener(IXListViewListener xListViewListener) {
        this.xListViewListener = xListViewListener;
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
            if (getFooterViewsCount() == 0) {
                addFooterView(footerView, null, false);
            }
            footerView.setText("查看更多");
        } else if (getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        }
        loadingMore = false;
    }

    /**
     * The page asked for by onLoadMore has come (or failed): the footer may ask again.
     */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setText("查看更多");
        }
    }

    /**
     * In edit mode the rows keep their touches (check boxes) and don't slide.
     */
    public void setTouchEnble(boolean touchEnble) {
        if (touchEnble) {
            closeOpenedItems();
        }
        swipeEnabled = !touchEnble;
    }

    void startLoadMore() {
        if (pullLoadEnable && !loadingMore && xListViewListener != null) {
            loadingMore = true;
            footerView.setText("加载中…");
            xListViewListener.onLoadMore();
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
                if (getFirstVisiblePosition() == 0 && (pulled > 0 || dy > 0)) {
                    pulled = Math.max(0, pulled + dy / 2);
                    setHeaderHeight((int) pulled);
                    headerView.setText(pulled > PULL_REFRESH_DISTANCE ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled > PULL_REFRESH_DISTANCE && xListViewListener != null) {
                    xListViewListener.onRefresh();
                }
                pulled = 0;
                setHeaderHeight(0);
                break;
            default:
                break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
