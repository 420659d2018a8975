package com.zenvevik.caisheng.ui;

import android.view.View;

import com.zenvevik.caisheng.AppPrefs;

/**
 * Tap on the first-start register banner: hides it for good by clearing the first-start flag.
 */
class HideBannerClickListener implements View.OnClickListener {
    final MainActivity activity;

    HideBannerClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.guideView.setVisibility(View.GONE);
        AppPrefs.setFirstStart(false);
    }
}
