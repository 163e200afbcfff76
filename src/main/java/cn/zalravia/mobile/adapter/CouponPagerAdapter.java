package cn.zalravia.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class CouponPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;

    public CouponPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    private Object primary;

    /** support-v4 r7 does not tell a page's fragment that it became the visible one: hand it on as later versions do */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != primary) {
            if (primary != null) {
                ((Fragment) primary).setUserVisibleHint(false);
            }
            ((Fragment) object).setUserVisibleHint(true);
            primary = object;
        }
    }
}
