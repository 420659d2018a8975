/*
 * Shows a duplicate tab bar once the list scrolls past its first two items and hides it again near
 * the top, syncing the bar's checked tab with the activity's tabIndex whenever it appears.
 */
package com.zenvevik.caisheng.ui.home;

import android.view.View;
import android.widget.AbsListView;

class HomeScrollListener implements AbsListView.OnScrollListener {

    final HomeActivity activity;

    HomeScrollListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Visibility is changed only when it differs, so setChecked runs once per switch to
        // visible rather than on every scroll event.
        if (firstVisibleItem < 2) {
            if (activity.hiddenTabLayout.getVisibility() == View.VISIBLE)
                activity.hiddenTabLayout.setVisibility(View.GONE);
        } else {
            if (activity.hiddenTabLayout.getVisibility() == View.GONE) {
                activity.hiddenTabLayout.setVisibility(View.VISIBLE);
                activity.hiddenTabBar.setChecked(activity.tabIndex);
            }
        }
    }
}
