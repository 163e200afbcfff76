/*
 * A paging GridView that sits inside a vertically scrolling parent. It keeps touches for itself,
 * but hands them back to the parent when the finger drags downward while the grid is already at
 * its top. When the last item comes into view it asks the Pagingable listener for the next page
 * once, then waits until onFinishLoading reports the result.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.paging.gridview.PagingBaseAdapter;

import java.util.List;

/**
 * 首页第二页的分页网格：放在上下滑动的页面里，自己滚动；滚到顶部再下拉时交给外层(回到第一页)；
 * 滚到底部时向监听者要下一页
 */
public class VerticalGridView extends GridView {

    public interface Pagingable {
        void onLoadMoreItems();
    }

    private Pagingable pagingableListener;
    private boolean hasMoreItems;
    private boolean isLoading;
    private float lastY;

    public VerticalGridView(Context context) {
        super(context);
        init();
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires repeatedly while the end is visible; the isLoading flag in
                // loadMoreIfNeeded turns that into a single request.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMoreIfNeeded();
                }
            }
        });
    }

    final void loadMoreIfNeeded() {
        // hasMoreItems starts false, so nothing is requested until setHasMoreItems(true) or
        // onFinishLoading(true, ...) is called.
        if (!isLoading && hasMoreItems && pagingableListener != null) {
            isLoading = true;
            pagingableListener.onLoadMoreItems();
        }
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
    }

    /**
     * 下一页已返回：追加到适配器，并记下是否还有更多
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
        this.hasMoreItems = hasMoreItems;
        isLoading = false;
        ListAdapter adapter = getAdapter();
        // Items are appended only when the adapter is a PagingBaseAdapter; in every other case
        // only the flags change.
        if (newItems != null && adapter instanceof PagingBaseAdapter) {
            ((PagingBaseAdapter) adapter).addMoreItems(newItems);
        }
    }

    private boolean isAtTop() {
        // An empty grid counts as at the top; otherwise the first item must be position 0 and its
        // top must not be above the top padding.
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            // Claims the gesture on touch-down so the parent does not take vertical drags meant
            // for the grid.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            if (dy > 0 && isAtTop()) {
                // dy > 0 means the finger is moving down; when the grid is at its top, that drag
                // is given to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
