/*
 * Loads product pages for the product screen's pull-to-refresh list. Pulling down restarts at page
 * 0 and scrolls to the top. Pulling up requests the page at the current pageIndex.
 */
package com.zenvevik.caisheng.ui.products;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvevik.caisheng.AppPrefs;

class ProductRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ProductActivity activity;

    ProductRefreshListener(ProductActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Do work to refresh the list here.
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The last-updated label shows the current date and time, abbreviated.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.pageIndex = 0;
        activity.productList.setSelection(0);
        // The step argument is 5 when categoryType is -2 and the saved AppPrefs step otherwise.
        // The returned request is kept so a category switch can cancel it.
        activity.productRequest = activity.productService.getProductList(activity.categoryType, activity.pageIndex, activity.categoryType == -2 ? 5 : AppPrefs.getPriceStepLength(), 0);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // pageIndex is only read here; each pull-up requests whatever page it currently holds.
        activity.productRequest = activity.productService
                .getProductList(activity.categoryType, activity.pageIndex, activity.categoryType == -2 ? 5 : AppPrefs.getPriceStepLength(), 0);
    }
}
