/*
 * When the SMS countdown ends, brings back the send_sms view and hides the tv_send and tv_time
 * views.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.view.View;

import com.zenvevik.caisheng.common.views.SendSmsTimerTextView;

class ValidateCodeTimerListener implements SendSmsTimerTextView.OnTimerFinishListener{
    final ValidateCodeActivity activity;

    ValidateCodeTimerListener(ValidateCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimerFinished(SendSmsTimerTextView timerTextView) {
        activity.send_sms.setVisibility(View.VISIBLE);
        // GONE, unlike INVISIBLE, also frees the space these two views took.
        activity.tv_send.setVisibility(View.GONE);
        activity.tv_time.setVisibility(View.GONE);
    }
}
