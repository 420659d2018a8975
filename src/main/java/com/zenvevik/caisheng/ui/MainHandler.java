/*
 * Ends a fly-to-cart animation on MainActivity when message 0 arrives; the handler keeps the
 * activity it was built with and works on that activity's fields directly.
 */
package com.zenvevik.caisheng.ui;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Message 0 empties the fly-to-cart layer and clears the animating flag. Other codes are
     * ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    activity.animLayer.removeAllViews();
                } catch (Exception e) {
                }
                // The flag is cleared even when removing the views threw, so a failure there never
                // leaves it set.
                activity.animating = false;
                break;
        }
    }
}
