package com.zenvevik.caisheng.ui;

import android.content.Intent;
import android.view.View;

import com.zenvevik.caisheng.MyApplication;
import com.zenvevik.caisheng.ui.persional.lotteryRecord.LotteryRecordActivity;
import com.zenvevik.caisheng.ui.persional.user.LoginActivity;

/**
 * Tap on the prize card: closes the popup, marks the winning message read by fetching its detail,
 * and opens the prize records (login first when logged out).
 */
class LotteryRecordClickListener extends CancelAnimationClickListener {
    final int messageId;

    LotteryRecordClickListener(MainActivity mainActivity, int id) {
        super(mainActivity);
        messageId = id;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (MyApplication.isLoggedIn()) {
            activity.pendingLogic = activity.messageService.fetchMessageDetail(messageId);
            activity.startActivity(new Intent(activity, LotteryRecordActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
