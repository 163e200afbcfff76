/*
 * TextView that starts at three lines with a trailing ellipsis and registers itself as its own
 * click listener, so each tap toggles between unlimited lines and three.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文字：平时最多显示三行，点击展开全文，再点收起
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    static final int COLLAPSED_LINES = 3;

    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the line limit; the END ellipsis stays set but only shows when
        // text is cut.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
