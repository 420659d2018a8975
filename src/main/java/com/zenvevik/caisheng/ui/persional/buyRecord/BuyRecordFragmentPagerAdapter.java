/*
 * Supplies the buy-record tabs to the ViewPager: one page per title, each title used as its tab
 * label, and a new fragment per position from getItem. As a FragmentStatePagerAdapter it lets the
 * FragmentManager destroy pages and later recreate them, calling getItem again when a page is
 * needed.
 */
package com.zenvevik.caisheng.ui.persional.buyRecord;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvevik.caisheng.common.views.LoadingViewFragment;

public class BuyRecordFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;

    /**
     * 构造方法
     *
     * @param fm     FragmentManager 管理器
     * @param titles TabLayout 标题
     */
    public BuyRecordFragmentPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        LoadingViewFragment frament = null;
        // Positions 0, 1 and 2 map to the fragments that request status types 0, 1 and 2; any
        // other position returns null.
        switch (position){
            case 0:
                frament = new BuyRecordAllFragment();
                break;
            case 1:
                frament = new BuyRecordIngFragment();
                break;
            case 2:
                frament = new BuyRecordOverFragment();
                break;
        }
        return frament;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
