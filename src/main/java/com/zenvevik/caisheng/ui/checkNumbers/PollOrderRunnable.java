/*
 * Sends the first transaction-numbers query for the paid order, then stamps startTime. That opens
 * the 13-second window that later responses check.
 */
package com.zenvevik.caisheng.ui.checkNumbers;

class PollOrderRunnable implements Runnable{
    final CheckMyBuyNumActivity activity;

    PollOrderRunnable(CheckMyBuyNumActivity checkMyBuyNumActivity) {

        activity = checkMyBuyNumActivity;
    }

    @Override
    public void run() {

        activity.orderApi.getTransactionNumbers(activity.submitOrder.orderId);
        activity.startTime = System.currentTimeMillis();
    }
}
