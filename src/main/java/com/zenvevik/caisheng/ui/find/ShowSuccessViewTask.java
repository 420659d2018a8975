/*
 * A Runnable that FindActivity posts to end its loading state.
 */
package com.zenvevik.caisheng.ui.find;

/**
 * Posted with a 200 ms delay by FindActivity to switch the loading pager to its success view.
 */
class ShowSuccessViewTask implements Runnable {
    final FindActivity activity;

    ShowSuccessViewTask(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads the pager when run, so it switches the pager the activity holds at that moment.
        activity.loadingPager.showSuccessView();
    }
}
