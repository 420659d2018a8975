package com.zenvevik.caisheng.ui.home;

/**
 * Runnable that hides the activity's waiting dialog when run.
 */
class HomeDismissWaitingTaskAlt implements Runnable {

    final HomeActivity activity;

    HomeDismissWaitingTaskAlt(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void run() {
        activity.showWaitingDialog(false);
    }
}
