/*
 * Shows up to four characters of a string in a two-by-two grid of text views, using the cell count
 * and text size that suit the string's length. The four cells are looked up only in
 * onFinishInflate, so setText works only on an instance inflated from XML, after inflation has
 * finished.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;

public class MyTextView extends LinearLayout {

    private LayoutInflater inflater;

    private TextView upLeftText;
    private TextView upRightText;
    private TextView downLeftText;
    private TextView downRightText;

    private Context context;

    private int index;

    public MyTextView(Context context) {
        super(context);
        this.context = context;
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children have been inflated. It attaches the grid layout to this
        // view, so the findViewById calls below can find the four cells.
        LayoutInflater.from(getContext()).inflate(
                R.layout.mytextview_layout, this);
        upLeftText = (TextView) findViewById(R.id.mytext_up_left);
        upRightText = (TextView) findViewById(R.id.mytext_up_right);
        downLeftText = (TextView) findViewById(R.id.mytext_down_left);
        downRightText = (TextView) findViewById(R.id.mytext_down_right);
    }

    public void setText(String str) {
        // The length picks the layout. One character fills the top-left cell at size 60. Two
        // characters stack top-left over bottom-left at size 30. Three characters fill the top row
        // and then the bottom-left cell. Every other length goes to the last branch.
        if (str.length() == 1) {
            upLeftText.setVisibility(View.VISIBLE);
            upRightText.setVisibility(View.GONE);
            downLeftText.setVisibility(View.GONE);
            downRightText.setVisibility(View.GONE);

            upLeftText.setText(str.substring(0, 1));
            upLeftText.setTextSize(60);
        } else if (str.length() == 2) {
            upLeftText.setVisibility(View.VISIBLE);
            upRightText.setVisibility(View.GONE);
            downLeftText.setVisibility(View.VISIBLE);
            downRightText.setVisibility(View.GONE);

            upLeftText.setText(str.substring(0, 1));
            downLeftText.setText(str.substring(1, 2));
            upLeftText.setTextSize(30);
            downLeftText.setTextSize(30);
        } else if (str.length() == 3) {
            upLeftText.setVisibility(View.VISIBLE);
            upRightText.setVisibility(View.VISIBLE);
            downLeftText.setVisibility(View.VISIBLE);
            downRightText.setVisibility(View.GONE);

            upLeftText.setText(str.substring(0, 1));
            upRightText.setText(str.substring(1, 2));
            downLeftText.setText(str.substring(2, 3));
            upLeftText.setTextSize(30);
            upRightText.setTextSize(30);
            downLeftText.setTextSize(30);
        } else {
            upLeftText.setVisibility(View.VISIBLE);
            upRightText.setVisibility(View.VISIBLE);
            downLeftText.setVisibility(View.VISIBLE);
            downRightText.setVisibility(View.VISIBLE);

            upLeftText.setText(str.substring(0, 1));
            upRightText.setText(str.substring(1, 2));
            downLeftText.setText(str.substring(2, 3));
            downRightText.setText(str.substring(3, 4));
            upLeftText.setTextSize(30);
            upRightText.setTextSize(30);
            downLeftText.setTextSize(30);
            downRightText.setTextSize(30);
        }
    }
}
