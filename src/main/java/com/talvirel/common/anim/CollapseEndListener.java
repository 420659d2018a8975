/*
 * Resets a swiped view when its collapse animation ends. It reports the dismissal through the
 * owner's callbacks, then restores alpha, horizontal translation and the saved targetHeight.
 */
package com.talvirel.common.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class CollapseEndListener extends AnimatorListenerAdapter {

    final SwipeDismissTouchListener owner;
    final ViewGroup.LayoutParams params;

    final int targetHeight;

    CollapseEndListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams params, int targetHeight) {
        this.owner = owner;
        this.params = params;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        owner.callbacks.onDismiss(owner.view, owner.token);
        owner.view.setAlpha(1.0F);
        owner.view.setTranslationX(0);
        // Height goes back only after onDismiss returns, so the callback still sees the height the
        // animation left.
        params.height = targetHeight;
        owner.view.setLayoutParams(params);
    }

}
