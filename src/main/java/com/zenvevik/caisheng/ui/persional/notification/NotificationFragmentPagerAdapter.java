/*
 * Supplies the pager's pages: position 0 gets a new NotificationFragment and position 1 a new
 * MessageFragment, while getCount reports the count given to the constructor.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvevik.caisheng.common.views.LoadingViewFragment;

public class NotificationFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final int pageCount;

    public NotificationFragmentPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        LoadingViewFragment fragment = null;

        // Any position other than 0 or 1 leaves fragment null and returns it.
        switch (position) {
            case 0:
                fragment = new NotificationFragment();
                break;
            case 1:
                fragment = new MessageFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
