/*
 * Handles both pull gestures on the area grid. Each gesture stamps the header with the current
 * date and time. It then requests a page only when no request is in flight. Pull-down first resets
 * pageOffset to 0 so the result replaces the list; pull-up keeps pageOffset so the next page is
 * appended.
 */
package com.zenvevik.caisheng.ui.area;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final AreaActivity activity;

    RefreshListener(AreaActivity areaActivity) {
        activity = areaActivity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<GridView> refreshView) {
        String label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);
        // The reset happens even when a request is already pending. That pending response then
        // replaces the list instead of appending to it.
        activity.pageOffset = 0;
        if (activity.loadRequest == null) {
            activity.loadRequest = activity.productService.getProductList(
                    -2, activity.pageOffset, activity.areaType, 0);
        }
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<GridView> refreshView) {
        String label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);
        if (activity.loadRequest == null) {
            activity.loadRequest = activity.productService.getProductList(
                    -2, activity.pageOffset, activity.areaType, 0);
        }

    }
}
