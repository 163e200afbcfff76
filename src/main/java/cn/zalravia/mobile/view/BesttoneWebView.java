/*
 * Lets a web view pass a downward drag to the view two levels up its parent chain once the page is
 * scrolled to the top. onScrollChanged records the vertical offset that onTouchEvent tests. At any
 * other offset, and on DOWN and UP, that grandparent stays blocked from intercepting.
 */
package cn.zalravia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class BesttoneWebView extends WebView{

	
	public BesttoneWebView(Context context) {
		super(context);
	}
	
	public BesttoneWebView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	public BesttoneWebView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	public float lastTouchY = 0;
	@Override
    public boolean onTouchEvent(MotionEvent event) {
	    switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			// Set only on DOWN, so every later move is measured from where the touch began.
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			final float y = event.getY();
			float direction = y - lastTouchY;
			// A positive value means the finger has moved down since DOWN; only then, at offset 0,
			// may the grandparent intercept.
			if(direction > 0 && currentScrollY == 0)  {
				getParent().getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
	    return super.onTouchEvent(event);
    }

	private int currentScrollY;
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Stored before super runs, and read by onTouchEvent for the top-of-page check.
		currentScrollY = t;
	    super.onScrollChanged(l, t, oldl, oldt);
    }
	
	

}
