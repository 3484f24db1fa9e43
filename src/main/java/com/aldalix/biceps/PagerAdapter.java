package com.aldalix.biceps;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The main screen's three pages, in the order MainActivity adds its tabs: 0 workouts, 1
 * exercises, 2 muscles.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Must match the three tabs and PageFragment's pages 0 to 2. The position is passed on as
        // the page number.
        return 3;
    }
}
