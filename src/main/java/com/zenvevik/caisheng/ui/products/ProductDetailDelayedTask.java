package com.zenvevik.caisheng.ui.products;

/**
 * Reloads the activity's loadingPager whenever this runnable runs.
 */
class ProductDetailDelayedTask implements Runnable {
    private final ProductDetailActivity activity;

    ProductDetailDelayedTask(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadingPager.reload();
    }
}
