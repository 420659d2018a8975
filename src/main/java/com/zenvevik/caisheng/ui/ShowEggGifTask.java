/*
 * A Runnable that makes the golden-egg page play its breaking animation for a HitEggsEvent by
 * calling the page's showEggGif function.
 */
package com.zenvevik.caisheng.ui;

import com.zenvevik.caisheng.Event.HitEggsEvent;

/**
 * Plays the golden-egg page's breaking animation for the first award of a hit, given by its id and
 * title.
 */
class ShowEggGifTask implements Runnable {
    final ActivitiesWebViewActivity activity;
    final HitEggsEvent event;

    ShowEggGifTask(ActivitiesWebViewActivity webViewActivity, HitEggsEvent hitEggsEvent) {
        activity = webViewActivity;
        event = hitEggsEvent;
    }

    @Override
    public void run() {
        // Only the first award is shown. The event must hold at least one, or get(0) throws.
        HitEggsEvent.AwardsEntity award = event.awards.get(0);
        activity.webView.loadUrl("javascript: showEggGif('" + award.id + "','" + award.title + "')");
    }
}
