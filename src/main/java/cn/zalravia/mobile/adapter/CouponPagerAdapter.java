/*
 * Pages over a caller-supplied list of fragments by position. The list is kept by reference, so
 * later changes to it change what getItem and getCount return.
 */
package cn.zalravia.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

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
}
