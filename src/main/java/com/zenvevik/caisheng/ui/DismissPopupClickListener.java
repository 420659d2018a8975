package com.zenvevik.caisheng.ui;

import android.view.View;

import com.talvirel.common.utils.ToastUtils;

/**
 * The close button of the in-app notification popup.
 */
class DismissPopupClickListener implements View.OnClickListener {
    final MainActivity activity;

    DismissPopupClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.popupView != null) {
            ToastUtils.hideView(activity, activity.popupView);
            activity.popupView = null;
        }
    }
}
