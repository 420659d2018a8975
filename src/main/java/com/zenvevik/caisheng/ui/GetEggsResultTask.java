package com.zenvevik.caisheng.ui;

import com.zenvevik.caisheng.Event.GetEggsActivityEvent;

/**
 * Result of the golden-egg campaign after a paid recharge: on success the new chances are told
 * and the page's counts are fetched again, otherwise the plain recharge confirmation shows.
 */
class GetEggsResultTask implements Runnable {
    final ActivitiesWebViewActivity activity;
    final GetEggsActivityEvent event;

    GetEggsResultTask(ActivitiesWebViewActivity webViewActivity, GetEggsActivityEvent eggsEvent) {
        activity = webViewActivity;
        event = eggsEvent;
    }

    @Override
    public void run() {
        activity.showWaitingDialog(false);
        if (event.message == null && event.code.equals("-100")) {
            activity.showToast("充值成功，获得" + event.chance + "次砸蛋机会！");
            activity.showWaitingDialog(true);
            activity.activityService.fetchEggsChanceTotal(activity.currentUser.id);
        } else {
            activity.showRechargeDialog();
        }
    }
}
