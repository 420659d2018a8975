package com.zenvevik.caisheng.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zenvevik.caisheng.common.views.GuideViewPager;

/**
 * Fills each guide page with its image. A tap on the last page leaves the guide for the main
 * screen.
 */
class GuidePageListener implements GuideViewPager.GuideItemInitializer, View.OnClickListener {
    final GuideActivity activity;

    GuidePageListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void initItem(ImageView imageView, int position) {
        imageView.setImageResource(activity.guideImages[position]);
        if (position == activity.guideImages.length - 1) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
