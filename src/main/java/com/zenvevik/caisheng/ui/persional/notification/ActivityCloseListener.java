/*
 * Finishes the held NotificationActivity whenever the view this listener is attached to is
 * clicked.
 */
package com.zenvevik.caisheng.ui.persional.notification;

import android.view.View;

class ActivityCloseListener implements View.OnClickListener {
    final NotificationActivity activity;

    ActivityCloseListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
