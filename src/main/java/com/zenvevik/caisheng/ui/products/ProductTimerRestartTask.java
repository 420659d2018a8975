/*
 * Calls the detail activity's refreshData when run, reaching it through the timer listener.
 */
package com.zenvevik.caisheng.ui.products;

class ProductTimerRestartTask implements Runnable {private final ProductTimerFinishListener listener;ProductTimerRestartTask(ProductTimerFinishListener listener){this.listener=listener;}public void run() {listener.activity.refreshData();}
}
