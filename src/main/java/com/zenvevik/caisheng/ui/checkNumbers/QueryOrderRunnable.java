/*
 * Sends the transaction-numbers query again without touching startTime; it is scheduled when a
 * response shows no paid numbers yet.
 */
package com.zenvevik.caisheng.ui.checkNumbers;

class QueryOrderRunnable implements Runnable {
    final CheckMyBuyNumActivity activity;

    QueryOrderRunnable(CheckMyBuyNumActivity checkMyBuyNumActivity) {
        activity = checkMyBuyNumActivity;
    }

    @Override
    public void run() {
        activity.orderApi.getTransactionNumbers(activity.submitOrder.orderId);
    }
}
