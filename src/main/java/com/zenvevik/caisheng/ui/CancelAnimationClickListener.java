package com.zenvevik.caisheng.ui;

import android.view.View;

/**
 * Tap beside the prize card: stops both animations and removes the popup.
 */
class CancelAnimationClickListener extends DismissPopupClickListener {

    CancelAnimationClickListener(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public void onClick(View view) {
        if (activity.rotateAnimator != null) {
            activity.rotateAnimator.cancel();
        }
        if (activity.translateAnimator != null) {
            activity.translateAnimator.cancel();
        }
        super.onClick(view);
    }
}
