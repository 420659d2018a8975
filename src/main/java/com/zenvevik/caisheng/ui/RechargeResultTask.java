/*
 * A Runnable that carries one RechargeActivityEvent to ActivitiesWebViewActivity. When run, it
 * closes the waiting dialog and then chooses between the campaign's red packet dialog and the
 * plain confirmation.
 */
package com.zenvevik.caisheng.ui;

import com.zenvevik.caisheng.Event.RechargeActivityEvent;

/**
 * Result of the recharge campaign after a paid recharge: its red packet when granted, otherwise
 * the plain recharge confirmation.
 */
class RechargeResultTask implements Runnable {
    final ActivitiesWebViewActivity activity;
    final RechargeActivityEvent event;

    RechargeResultTask(ActivitiesWebViewActivity webViewActivity, RechargeActivityEvent rechargeEvent) {
        activity = webViewActivity;
        event = rechargeEvent;
    }

    @Override
    public void run() {
        activity.showWaitingDialog(false);
        // A grant is a null message with code "-100". Any other combination shows only the plain
        // recharge confirmation.
        if (event.message == null && event.code.equals("-100")) {
            activity.showNullMessageDialog();
        } else {
            activity.showRechargeDialog();
        }
    }
}
