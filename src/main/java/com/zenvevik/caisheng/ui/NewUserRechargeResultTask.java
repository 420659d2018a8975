/*
 * A Runnable that carries one NewuserRechargeActivityEvent to ActivitiesWebViewActivity. When run,
 * it closes the waiting dialog and then picks one of the activity's two dialogs from the event's
 * message and code.
 */
package com.zenvevik.caisheng.ui;

import com.zenvevik.caisheng.Event.NewuserRechargeActivityEvent;

/**
 * Result of the newcomer privilege after a paid recharge: the newcomer red packet when granted,
 * otherwise the plain recharge confirmation.
 */
class NewUserRechargeResultTask implements Runnable {
    final ActivitiesWebViewActivity activity;
    final NewuserRechargeActivityEvent event;

    NewUserRechargeResultTask(ActivitiesWebViewActivity webViewActivity,
                              NewuserRechargeActivityEvent rechargeEvent) {
        activity = webViewActivity;
        event = rechargeEvent;
    }

    @Override
    public void run() {
        // The waiting dialog is closed first, whichever dialog follows.
        activity.showWaitingDialog(false);
        // A grant is a null message together with code "-100"; any message, or any other code,
        // falls back to the plain recharge confirmation.
        if (event.message == null && event.code.equals("-100")) {
            activity.showNewUserRedPacketDialog();
        } else {
            activity.showRechargeDialog();
        }
    }
}
