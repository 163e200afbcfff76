/*
 * ExpandableListView that measures to the full height of its rows, so it can sit inside a
 * ScrollView without being clipped to one screen.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 该自定义控件，用于嵌套于ScrollView中
 * 
 */
public class FreeExpandableListView extends ExpandableListView {

    public FreeExpandableListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public FreeExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored: Integer.MAX_VALUE >> 2 is the largest size that
        // fits beside the two mode bits, and AT_MOST lets the list grow as tall as all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
