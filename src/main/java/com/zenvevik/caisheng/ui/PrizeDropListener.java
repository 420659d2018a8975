/*
 * Links two of MainActivity's animators: this listener is attached to the prize drop, and it
 * starts rotateAnimator, the glow, during that drop.
 */
package com.zenvevik.caisheng.ui;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Watches the prize image dropping in and sets the glow spinning with its first frame; the glow
 * then turns until the popup is closed.
 */
class PrizeDropListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity activity;

    PrizeDropListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This runs on every frame of the drop. The isStarted check lets only the first frame
        // start the glow, and a null popupView skips the start.
        if (activity.rotateAnimator != null && !activity.rotateAnimator.isStarted()
                && activity.popupView != null) {
            activity.rotateAnimator.start();
        }
    }
}
