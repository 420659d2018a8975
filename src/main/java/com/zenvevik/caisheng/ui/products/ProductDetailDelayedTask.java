package com.zenvevik.caisheng.ui.products;

/**
 * Switches the activity's loadingPager to its success view when it runs.
 */
class ProductDetailDelayedTask implements Runnable {
    private final ProductDetailActivity activity;

    ProductDetailDelayedTask(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadingPager.showSuccessView();
    }
}
