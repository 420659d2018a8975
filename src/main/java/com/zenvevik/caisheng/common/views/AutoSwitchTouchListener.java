/*
 * Pauses an AutoSwitchViewPager's automatic page switching for the length of a touch: its
 * autoSwitchTask is stopped on down and on every move, and started again on up or cancel.
 */
package com.zenvevik.caisheng.common.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the banner's auto-switch while a finger is on it and restarts it on release. The touch is
 * not consumed, so the pager still scrolls.
 */
class AutoSwitchTouchListener implements View.OnTouchListener {
    final AutoSwitchViewPager switchPager;

    AutoSwitchTouchListener(AutoSwitchViewPager pager) {
        switchPager = pager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Second-finger pointer events match no case and leave the task as it was.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                switchPager.autoSwitchTask.stop();
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL restarts it too, so a gesture taken over by a parent doesn't leave switching
            // stopped.
            case MotionEvent.ACTION_CANCEL:
                switchPager.autoSwitchTask.start();
                break;
        }
        return false;
    }
}
