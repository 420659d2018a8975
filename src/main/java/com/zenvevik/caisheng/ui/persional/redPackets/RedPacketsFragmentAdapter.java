/*
 * Supplies the two red envelope pages to the ViewPager, pairing each position with a new fragment
 * and a title from the given array.
 */
package com.zenvevik.caisheng.ui.persional.redPackets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvevik.caisheng.common.views.LoadingViewFragment;

public class RedPacketsFragmentAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;

    public RedPacketsFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        LoadingViewFragment fragment = null;
        // Position 0 creates the unused-envelope fragment and position 1 the used one;
        // FragmentStatePagerAdapter calls this whenever it needs a new instance for a page.
        switch (position) {
            case 0://未使用
                fragment = new RedPacketsUntUsedFragment();

                break;
            case 1://已使用
                fragment = new RedPacketsUsedFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so titles[0] labels the unused page and
        // titles[1] the used page.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
