/*
 * Runs when a home list row's countdown ends: it hides the countdown view, shows the notify label
 * and asks the holder's owner for a throttled refresh.
 */
package com.zenvevik.caisheng.ui.home;

import android.view.View;

import com.zenvevik.caisheng.common.views.TimerTextView;

class HomeCountdownOverListener implements TimerTextView.OnOverListener {
    final HomeLotteryAdapter.HomeLotteryItemHolder holder;

    HomeCountdownOverListener(HomeLotteryAdapter.HomeLotteryItemHolder holder) {
        this.holder = holder;
    }

    @Override
    final public void onOver(TimerTextView timerTextView) {
        holder.countdownView.setVisibility(View.GONE);
        holder.notifyLabel.setVisibility(View.VISIBLE);
        holder.owner.refreshWithThrottle();
    }
}
