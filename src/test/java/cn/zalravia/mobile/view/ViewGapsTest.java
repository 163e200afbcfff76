/*
 * Robolectric tests of three custom views: an edit text that reports when it becomes filled or
 * empty, a horizontal list that lays out fixed-width items and turns a tap into an item click, and
 * a paged flow that advances on a timer or after a drag and reports the selected page. Every
 * listener appends to the shared reported list, and the tests check its entries in call order.
 * newFlow builds a five-page flow laid out at 300 by 100 without a window. finishScroll then
 * drives the pending scroll to its end by hand and lays the flow out again.
 */
package cn.zalravia.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewGapsTest {

    /**
     * The Robolectric application serves as context for every view and adapter item built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Listeners add booleans, positions, views and page indexes here in the order they fire. JUnit
     * makes a new test instance for each method, so the list starts empty in every test.
     */
    private final List<Object> reported = new ArrayList<Object>();

    @Test
    public void editTextTellsWhetherItIsFilled() {
        MyEditText edit = new MyEditText(context);
        edit.setListener(new MyEditText.FilledChangeListener() {
            @Override
            public void onFilledChanged(boolean filled) {
                reported.add(filled);
            }
        });
        edit.setText("13800000000");
        edit.setText("");
        // Exactly two callbacks are expected, so nothing may be reported before the first setText.
        assertEquals(2, reported.size());
        assertEquals(true, reported.get(0));
        assertEquals(false, reported.get(1));
    }

    @Test
    public void horizontalListLaysOutVisibleItemsAndReportsClicks() {
        MyHorizontalListView list = new MyHorizontalListView(context);
        // Ten items, each 100 px wide.
        list.setAdapter(new FixedWidthAdapter(10, 100));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                reported.add(position);
            }
        });
        // attached to a window, so that items have places on the screen
        Activity activity = Robolectric.setupActivity(Activity.class);
        // In a 350 px wide list, items start at 0, 100, 200 and 300. The fourth is partly visible
        // and the fifth would start at 400, outside the list, so four children are expected.
        activity.setContentView(list, new ViewGroup.LayoutParams(350, 100));
        // Running the main looper lets the pending layout pass happen before children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getChildCount());
        assertEquals(300, list.getChildAt(3).getLeft());

        int[] at = new int[2];
        list.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        // x is 250 px past the list's on-screen left edge, inside the third item (200 to 300), so
        // position 2 is expected.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 250, at[1] + 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 250, at[1] + 20, 0));
        // Work posted to the main looper by the touch handling runs here, before the reports are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, reported.size());
        assertEquals(2, reported.get(0));
    }

    @Test
    public void viewFlowAutoFlowsToTheNextPageAndReportsIt() {
        ViewFlow flow = newFlow();
        flow.setTimeSpan(1000);
        flow.startAutoFlow();
        // With a 1000 ms time span, one second of looper time reaches the first scheduled advance.
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        finishScroll(flow);
        // The page listener adds the view and then the index, so the last entry is the new page's
        // index.
        assertEquals(1, reported.get(reported.size() - 1));
        // Each page is 300 px wide, so page 1 starts at scroll offset 300.
        assertEquals(300, flow.getScrollX());
        assertEquals("1", ((TextView) flow.getSelectedView()).getText());
    }

    @Test
    public void viewFlowDragPastHalfAPageSelectsTheNextOne() {
        ViewFlow flow = newFlow();
        long t = SystemClock.uptimeMillis();
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 50, 0));
        // The finger moves 170 px left (250 to 80) over a full second. That is more than half of
        // the 300 px page.
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 80, 50, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 80, 50, 0));
        finishScroll(flow);
        assertEquals(1, reported.get(reported.size() - 1));
        // The entry before the index is the view passed with it, which must be the very view now
        // selected.
        assertSame(flow.getSelectedView(), reported.get(reported.size() - 2));
    }

    /**
     * The flow gets five ArrayAdapter pages with texts "0" to "4" and is measured and laid out at
     * 300 by 100.
     */
    private ViewFlow newFlow() {
        ViewFlow flow = new ViewFlow(context);
        flow.setOnViewSwitchListener(new ViewFlow.ViewFlowPageListener() {
            @Override
            public void onPageSelected(View view, int index) {
                reported.add(view);
                reported.add(index);
            }
        });
        List<String> pages = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            pages.add(String.valueOf(i));
        }
        // simple_list_item_1 gives each page a TextView, which lets the auto-flow test cast the
        // selected view.
        flow.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, pages));
        layout(flow, 300, 100);
        return flow;
    }

    /**
     * The flow is never attached to a window, so nothing draws it and nothing calls computeScroll.
     * Calling it here moves the scroll on by hand. The final layout places pages for the new
     * position.
     */
    private void finishScroll(ViewFlow flow) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        flow.computeScroll();
        flow.computeScroll();
        layout(flow, 300, 100);
    }

    private static void layout(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view would ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Each item is its own position, both as the item and as the id.
     */
    private class FixedWidthAdapter extends BaseAdapter {
        final int count;
        final int width;

        FixedWidthAdapter(int count, int width) {
            this.count = count;
            this.width = width;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is built every time and convertView is never reused.
            TextView view = new TextView(context);
            view.setText(String.valueOf(position));
            // Fixing the width in the layout params and in the min and max widths keeps measuring
            // from changing the 100 px the layout test relies on.
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setMinWidth(width);
            view.setMaxWidth(width);
            return view;
        }
    }
}
