/*
 * Applies each frame of a height animation to the owner's view by copying the animated value into
 * the shared layout params and reapplying them.
 */
package com.talvirel.common.anim;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeDismissTouchListener owner;
    final ViewGroup.LayoutParams params;

    HeightUpdateListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        //改变视图的高度
        params.height = (Integer) valueAnimator.getAnimatedValue();

        // The value above is cast to Integer, so the animator must produce int values; reapplying
        // the params makes the view lay out again at the new height.
        owner.view.setLayoutParams(params);
    }

}
