/*
 * Puts the product screen's pull-to-refresh list into its refreshing state when run.
 */
package com.zenvevik.caisheng.ui.products;

class ProductCategoryRefreshTask implements Runnable {
    private final ProductCategoryClickListener listener;

    ProductCategoryRefreshTask(ProductCategoryClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.refreshList.setRefreshing(true);
    }

}
