/*
 * TextView that stores a sort state, starting at DEFAULT. Setting the state changes nothing on
 * screen, so callers read it and update the text or icon themselves.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 排序按钮：记住当前的排序状态(未选、降序、升序)
 */
public class RankTextView extends TextView {

    public enum RankState {
        DEFAULT, DOWN, UP
    }

    private RankState rankState = RankState.DEFAULT;

    public RankTextView(Context context) {
        super(context);
    }

    public RankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RankState getRankState() {
        return rankState;
    }

    public void setRankState(RankState rankState) {
        this.rankState = rankState;
    }
}
