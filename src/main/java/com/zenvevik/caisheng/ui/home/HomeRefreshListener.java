/*
 * Handles pull-to-refresh on the home list view by storing new product requests in HomeActivity's
 * shared fields. Pull-down stamps the header with the current date and time. In store mode it then
 * loads only hot products. Otherwise it resets paging, cancels the pending request, chooses the
 * list mode and request by the selected tab, and reloads the icon grid, focus pictures, lottery
 * view and lottery list. Pull-up loads the current page for tabs 1 to 3, ends the refresh at once
 * for any other tab, and reads pageIndex without advancing it.
 */
package com.zenvevik.caisheng.ui.home;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.AppPrefs;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final HomeActivity activity;

    HomeRefreshListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 显示最后更新的时间
        String label = DateUtils.formatDateTime(
                activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // In store mode the previous pendingRequest is not cancelled, pageIndex is left as it is,
        // and the other home sections are not reloaded.
        if (AppPrefs.isStore()) {
            activity.pendingRequest = activity.productService.getHotProducts();
        } else {
            // Pull-down always restarts from page 0, which the requests below use.
            activity.pageIndex = 0;
            // The old request is cancelled before the field is overwritten, so it is not left
            // running alongside the new one.
            if (activity.pendingRequest != null) {
                activity.pendingRequest.cancel();
            }

            switch (activity.tabIndex) {
                // Tab 0 loads hot products and only refreshes from the top; tabs 1 to 3 also allow
                // pull-up and pass 3, 1 and 2 as the last argument.
                case 0: {
                    activity.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    activity.pendingRequest = activity.productService.getHotProducts();
                    break;
                }
                case 1: {
                    activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    activity.pendingRequest = activity.productService.getProductList(0, activity.pageIndex,
                            AppPrefs.getPriceStepLength(),3);
                    break;
                }
                case 2: {
                    activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    activity.pendingRequest = activity.productService.getProductList(0, activity.pageIndex,
                            AppPrefs.getPriceStepLength(), 1);
                    break;
                }
                case 3: {
                    activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    activity.pendingRequest = activity.productService.getProductList(0, activity.pageIndex,
                            AppPrefs.getPriceStepLength(),2);
                    break;
                }
            }

            activity.homeIconView.loadData();
            activity.focusPicView.loadData();
            activity.homeLotteryView.loadData();
            // The lottery list request goes into its own field, separate from pendingRequest.
            activity.homeLotteryRequest = activity.homeService.getHomeLotteryList();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(
                activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Pull-up uses the current pageIndex unchanged and, unlike pull-down, does not cancel the
        // pending request first.
        switch (activity.tabIndex) {
            case 1: {
                activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                activity.pendingRequest = activity.productService.getProductList(0, activity.pageIndex,
                        AppPrefs.getPriceStepLength(), 3);
                break;
            }
            case 2: {
                activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                activity.pendingRequest = activity.productService.getProductList(0, activity.pageIndex,
                        AppPrefs.getPriceStepLength(), 1);
                break;
            }
            case 3: {
                activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                activity.pendingRequest = activity.productService.getProductList(0, activity.pageIndex,
                        AppPrefs.getPriceStepLength(), 2);
                break;
            }
            // Tab 0 has no paging, so the refresh indicator is closed right away.
            default:{
                activity.refreshListView.onRefreshComplete();
                break;
            }
        }
    }}
