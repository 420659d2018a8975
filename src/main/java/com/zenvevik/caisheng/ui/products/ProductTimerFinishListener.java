/*
 * Handles the end of the detail screen's countdown by showing an in-progress text and reloading
 * the detail three seconds later.
 */
package com.zenvevik.caisheng.ui.products;

import com.zenvevik.caisheng.common.views.TimerTextView;
import com.zenvevik.caisheng.utils.ContextUtils;

/**
 * If the timer reports it is over, it is reset and restarted before the text is set.
 */
class ProductTimerFinishListener implements TimerTextView.OnOverListener {final ProductDetailActivity activity;ProductTimerFinishListener(ProductDetailActivity activity){this.activity=activity;}@Override public void onOver(TimerTextView timer) {if (activity.countdownTimer.isOver()) {activity.countdownTimer.reset();activity.countdownTimer.start();}activity.countdownTimer.setText("正在开奖中……");ContextUtils.runDelayed(new ProductTimerRestartTask(this), 3000);}
}
