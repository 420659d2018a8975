/*
 * Pull-to-refresh handler: it stamps the header with the current date and time, joins the ids of
 * all cart items into CartActivity.productIds, and starts a product lookup whose request is kept
 * so onDestroy can cancel it.
 */
package com.zenvevik.caisheng.ui.cart;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final CartActivity activity;

        RefreshListener(CartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 显示最后更新的时间
            String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            activity.productIds = new StringBuffer();
            for (int i = 0; i < activity.cartItems.size(); i++) {
                // No comma follows the last id, e.g. ids 7, 9 and 12 give "7,9,12"; an empty cart
                // gives an empty string.
                if (i == activity.cartItems.size() - 1) {
                    activity.productIds.append(activity.cartItems.get(i).getProductId());
                } else {
                    activity.productIds.append(activity.cartItems.get(i).getProductId() + ",");
                }
            }
            activity.refreshRequest = activity.productService.getCartProducts(activity.productIds.toString());
            // 隐藏输入法
            View focus = activity.getCurrentFocus();
            // Closes the keyboard if a view has focus while the list is pulled.
            if (null != focus) {
                activity.hideSoftInput(focus);
            }
        }
    }
