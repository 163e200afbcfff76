/*
 * Draws a two-segment bar with a caption. Each constructor inflates the layout into this view and
 * looks up the two segments and the text view. setProgress then sizes the segments by layout
 * weight and sets the caption.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravia.mobile.R;

public class NewGroupBuyProgressView extends LinearLayout{
	
	private View progressLeft;
	private View progressRight;
	private TextView contentText;
	
	private Context context;

	public NewGroupBuyProgressView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init(context);
	}

	public NewGroupBuyProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NewGroupBuyProgressView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Runs in every constructor, so the three view fields are set before setProgress can use them.
	 * The layout is inflated with this view as its parent, so the lookups search its own children.
	 */
	private void init(Context context){
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_new_group_buy_progress_layout, this);
		progressLeft = findViewById(R.id.view01);
		progressRight = findViewById(R.id.view02);
		contentText = (TextView) findViewById(R.id.text_content);
	}
	/**
	 * 设置进度条
	 * @param total 总数
	 * @param progress 进度
	 * @param ContentProgressText 设置文本值
	 */
	public void setProgress(int total, int progress, String ContentProgressText) {
		// The left segment's background changes only when progress equals total exactly. In that
		// case its weight below is zero.
		if (progress == total) {
			progressLeft.setBackgroundResource(R.drawable.frame_title_yellow02);
		}else {
			progressLeft.setBackgroundResource(R.drawable.frame_title_yellow01);
		}
        // The segments get complementary weights from the same total. For total 10 and progress 3,
        // the left segment gets weight 7 and the right segment gets weight 3.
        LinearLayout.LayoutParams layoutParams01 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                total-progress);
        progressLeft.setLayoutParams(layoutParams01);
        LinearLayout.LayoutParams layoutParams02 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, progress);
        progressRight.setLayoutParams(layoutParams02);
        contentText.setText(ContentProgressText);
	}

}
