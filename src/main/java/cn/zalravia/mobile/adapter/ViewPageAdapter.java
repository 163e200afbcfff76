/*
 * Supplies a ViewPager from its own list of views, using each view as its own page key.
 * instantiateItem adds the view to the pager and destroyItem removes it, which frees the view to
 * be added again. addView throws IllegalStateException for a view that already has a parent.
 * replaceViews copies the list but does not notify the pager.
 */
package cn.zalravia.mobile.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

	private List<View> views = new ArrayList<View>();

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
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewGroup p = (ViewGroup) views.get(position).getParent();
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}
}
