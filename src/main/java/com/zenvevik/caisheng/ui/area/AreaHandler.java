/*
 * Main-thread handler: on message 0 it empties the activity's animation overlay and clears
 * animating. FlyAnimationListener sends this message when a holder's last flight ends.
 */
package com.zenvevik.caisheng.ui.area;

import android.os.Handler;
import android.os.Message;

class AreaHandler extends Handler {
    final AreaActivity activity;

    AreaHandler(AreaActivity areaActivity) {
        activity = areaActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    activity.overlayLayout.removeAllViews();
                } catch (Exception e) {
                }
                activity.animating = false;
                break;
        }
    }
}
