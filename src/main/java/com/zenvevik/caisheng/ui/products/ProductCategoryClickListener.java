/*
 * Switches the product list to a tapped category. It marks the selection, resets paging and the
 * list, then shortly afterwards starts a refresh.
 */
package com.zenvevik.caisheng.ui.products;

import android.view.View;
import android.widget.AdapterView;

import com.zenvevik.caisheng.utils.ContextUtils;

class ProductCategoryClickListener implements AdapterView.OnItemClickListener {
    final ProductActivity activity;

    ProductCategoryClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Tapping the category already shown does nothing.
        if (activity.categoryItems.get(position).id == activity.categoryType) {
        } else {
            for (int i = 0; i < activity.categoryItems.size(); i++) {
                if (position == i) {
                    activity.categoryItems.get(i).isSelect = true;
                    activity.showToolbar(activity.categoryItems.get(i).title, true);
                } else {
                    activity.categoryItems.get(i).isSelect = false;
                }
            }
            activity.categoryAdapter.setData(activity.categoryItems);
            // Cancels any request still running for the old category before its items are cleared.
            if (activity.productRequest != null) {
                activity.productRequest.cancel();
            }
            activity.productItems.clear();
            activity.pageIndex = 0;
            activity.refreshList.onRefreshComplete();
            // categoryType is updated before the delayed task runs, so a refresh started from
            // there sees the new category.
            activity.categoryType = activity.categoryItems.get(position).id;
            // Runs ProductCategoryRefreshTask after 100 ms to turn the pull-to-refresh spinner on.
            ContextUtils.runDelayed(new ProductCategoryRefreshTask(this), 100);
        }
    }
}
