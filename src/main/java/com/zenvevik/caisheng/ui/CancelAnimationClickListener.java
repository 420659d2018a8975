package com.zenvevik.caisheng.ui;

import android.view.View;

import com.talvirel.common.utils.ToastUtils;

/**
 * Tap beside the prize card: stops both animations and removes the popup.
 */
class CancelAnimationClickListener implements View.OnClickListener {
    final MainActivity activity;

    CancelAnimationClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.rotateAnimator != null) {
            activity.rotateAnimator.cancel();
        }
        if (activity.translateAnimator != null) {
            activity.translateAnimator.cancel();
        }
        if (activity.popupView != null) {
            ToastUtils.hideView(activity, activity.popupView);
            activity.popupView = null;
        }
    }
}
