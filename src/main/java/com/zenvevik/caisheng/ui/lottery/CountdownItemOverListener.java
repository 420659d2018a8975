/*
 * Runs when a row's countdown ends: it stops the timer, shows the "final counting in progress"
 * text and asks the adapter for a throttled reload.
 */
package com.zenvevik.caisheng.ui.lottery;

import com.zenvevik.caisheng.common.views.TimerTextView;

class CountdownItemOverListener implements TimerTextView.OnOverListener {
    final LotteryListAdapter.CountdownItemHolder holder;

    CountdownItemOverListener(LotteryListAdapter.CountdownItemHolder holder) {
        this.holder = holder;
    }

    @Override
    final public void onOver(TimerTextView timerTextView) {
        holder.countdownView.stop();
        holder.countdownView.setText("正在最后统计中……");
        holder.owner.refreshCountdown();
    }
}
