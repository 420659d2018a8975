package com.zenvevik.caisheng.ui.area;

class ClearOverlayRunnable implements Runnable {
    final AreaActivity activity;

    ClearOverlayRunnable(AreaActivity areaActivity) {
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
