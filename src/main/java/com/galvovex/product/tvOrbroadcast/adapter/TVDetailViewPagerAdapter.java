/*
 * Supplies a ViewPager with pages taken from a list of fragments given at construction, so the
 * page count and order follow that list exactly.
 */
package com.galvovex.product.tvOrbroadcast.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TVDetailViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public TVDetailViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);

        // Stored as given, by reference, so later changes to the caller's list show up as changes
        // to the pages.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie within the list, or List.get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
