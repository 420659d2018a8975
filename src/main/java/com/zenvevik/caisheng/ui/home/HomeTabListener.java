/*
 * Listener on the floating tab bar that checks the same index on the header tab bar, so both bars
 * show one tab.
 */
package com.zenvevik.caisheng.ui.home;

import com.zenvevik.caisheng.common.views.TabBar;

class HomeTabListener implements TabBar.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int index) {
        activity.headerTabBar.setChecked(index);
    }
}
