/*
 * Supplies a ViewPager from its own list of views, using each view as its own page key.
 * replaceViews copies the given list but does not notify the pager. notifyDataSetChanged sets
 * skipCount to the page count, so the next that many getItemPosition calls answer POSITION_NONE
 * and the pager rebuilds every page. With 3 views, three calls get POSITION_NONE and later calls
 * fall back to the default answer.
 */
package cn.zalravia.mobile.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AddressViewPageAdapter extends PagerAdapter {

	private List<View> views = new ArrayList<View>();
	
	private int skipCount=0;

	public void replaceViews(List<View> views_) {
		views.clear();
		this.views.addAll(views_);
	}
	
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// pages stay attached; instantiateItem detaches them from any old parent
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, and destroyItem leaves pages where they are. So the
		// page is detached from wherever it sits first, because addView would otherwise throw
		// IllegalStateException.
		ViewGroup p = (ViewGroup) views.get(position).getParent();
		if (p != null ){
			p.removeView(views.get(position));
		}
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override    
    public int getItemPosition(Object object) {
        int ret;
        if( skipCount>0 ) {
            skipCount--;
            // after a data change every page is reported as gone so it gets rebuilt
            ret= PagerAdapter.POSITION_NONE;
        }else{  
            ret= super.getItemPosition(object);
        }
        
        return ret;
    }
	
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();    
        skipCount = getCount();
		super.notifyDataSetChanged();
	}
}
