/*
 * Posts a NewLotteryCountDownOverEvent on the default EventBus when run; NewLotteryActivity
 * answers it by reloading from the first page.
 */
package com.zenvevik.caisheng.ui.lottery;

import com.zenvevik.caisheng.Event.NewLotteryCountDownOverEvent;

import de.greenrobot.event.EventBus;

class CountdownOverNotifier implements Runnable {
    final LotteryListAdapter adapter;

    CountdownOverNotifier(LotteryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new NewLotteryCountDownOverEvent());
    }
}
