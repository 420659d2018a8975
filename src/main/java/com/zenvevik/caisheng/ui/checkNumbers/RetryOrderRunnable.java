/*
 * Sends the same query as QueryOrderRunnable, scheduled after a failed response; it also leaves
 * startTime and the window unchanged.
 */
package com.zenvevik.caisheng.ui.checkNumbers;

class RetryOrderRunnable implements Runnable {
    final CheckMyBuyNumActivity activity;

    RetryOrderRunnable(CheckMyBuyNumActivity checkMyBuyNumActivity) {

        activity = checkMyBuyNumActivity;
    }

    @Override
    public void run() {
        activity.orderApi.getTransactionNumbers(activity.submitOrder.orderId);
    }
}
