/*
 * A Runnable that AreaActivity can post to switch its loading pager to the content view once
 * loading is done.
 */
package com.zenvevik.caisheng.ui.area;

class ShowSuccessViewTask implements Runnable {
    /**
     * The activity whose public loadingPager is switched.
     */
    final AreaActivity activity;

    ShowSuccessViewTask(AreaActivity areaActivity) {
        activity = areaActivity;
    }

    /**
     * Switches the loading pager to its content view.
     */
    @Override
    public void run() {
        activity.loadingPager.showSuccessView();
    }
}
