package com.zenvevik.caisheng.ui;

import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Turns the glow behind the prize popup to the rotate animator's current angle.
 */
class GlowRotationListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageView glowView;

    GlowRotationListener(MainActivity mainActivity, ImageView view) {
        glowView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewHelper.setRotation(glowView, (Float) animation.getAnimatedValue());
        glowView.invalidate();
    }
}
