/*
 * Builds the profile's tab pages: position 0 is purchase records, 1 lottery records and 2 share
 * records. Each is a new fragment given the viewed user's id, nickname and avatar as arguments.
 * The page count and titles come from the tab-title array.
 */
package com.zenvevik.caisheng.ui.otherPersional;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class OtherPersionalFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] tabTitles;
    private  final int userId;
    private final String nickname;
    private final String avatar;

    public OtherPersionalFragmentPagerAdapter(FragmentManager fm,
                                              String[] tabTitles,int userId,String nickname,String avatar) {

        super(fm);
        this.tabTitles = tabTitles;
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Only positions 0 to 2 create a fragment, so the title array may hold at most three
        // entries.
        switch (position) {
            case 0:
                fragment = new OtherBuyRecordAllFragment();

                break;
            case 1:
                fragment = new OtherLotteryRecordFragment();
                break;
            case 2:
                fragment = new OtherShareRecordFragment();



                break;
        }

        // Every page gets the same arguments; each fragment reads the keys it needs in loadData.
        Bundle bundle = new Bundle();
        bundle.putInt("user_id",userId);
        bundle.putString("nickname",nickname);
        bundle.putString("avatar",avatar);

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getCount() {
        return tabTitles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The position must lie within the array.
        return tabTitles[position];
    }

}
