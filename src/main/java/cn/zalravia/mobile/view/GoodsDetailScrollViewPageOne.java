/*
 * Scroll view that shares touch gestures with the view two levels up its hierarchy. While it can
 * scroll itself, it stops that ancestor from intercepting touches. It gives the gesture back when
 * its content is at the top or bottom edge, or when a drag step is mostly horizontal.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 横向，纵向滑动冲突处理pageOne的Scrollview
 */
public class GoodsDetailScrollViewPageOne  extends ScrollView{
	
	
	public GoodsDetailScrollViewPageOne(Context context) {
		super(context); 
	}

	public GoodsDetailScrollViewPageOne(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle); 
	}

	public GoodsDetailScrollViewPageOne(Context context, AttributeSet attrs) {
		super(context, attrs);   
	}

	/**
	 * Last touch position; it is updated on every move, so offsets measure the step since the
	 * previous event, not since the down.
	 */
	float startY = 0;
	float startX = 0;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			 startY = ev.getY();
			 startX = ev.getX();
			getParent().getParent().requestDisallowInterceptTouchEvent(true); 
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive offset means the finger moved up; e.g. startY 300 and getY 290 give
			// offset 10.
			float offset = startY - ev.getY();
			float offsetX = startX - ev.getX();
			startY = ev.getY();
			startX = ev.getX();
			Log.i("msg", "scroll"+this.getScrollY() + "   direction:"+offset); 
			// At the top and dragging down by more than 5, or (next branch) at the bottom and
			// dragging up by more than 5, the ancestor may intercept and is also handed the event
			// directly.
			if(this.getScrollY()==0 && offset < -5){
				 Log.i("msg", "offset==========="); 
				getParent().getParent().requestDisallowInterceptTouchEvent(false);  
				((View) getParent().getParent()).onTouchEvent(ev);
   
			} 
			else if(this.getChildAt(0).getMeasuredHeight() <= this.getScrollY() + this.getHeight() && offset > 5){  
				 Log.i("msg", "offset---------"); 
				getParent().getParent().requestDisallowInterceptTouchEvent(false);  
				((View) getParent().getParent()).onTouchEvent(ev); 
				  
			}  
			else{
				 // Away from both edges, a step with more horizontal than vertical movement lets
				 // the ancestor intercept; otherwise this view keeps the gesture.
				 Log.i("msg", "offset+++++++++++"); 
				//判断滑动方向
				if(Math.abs(offsetX)>Math.abs(offset)){
					getParent().getParent().requestDisallowInterceptTouchEvent(false);  
				}else {
					getParent().getParent().requestDisallowInterceptTouchEvent(true);  
				}  
			}
			break;
		// Falls through, so both up and cancel release the ancestor.
		case MotionEvent.ACTION_UP:
			 
		case MotionEvent.ACTION_CANCEL: 
			getParent().getParent().requestDisallowInterceptTouchEvent(false);
			break;
		} 
		// Every event still reaches the normal ScrollView handling, whichever branch ran.
		return super.dispatchTouchEvent(ev);
	}
	

	

}
