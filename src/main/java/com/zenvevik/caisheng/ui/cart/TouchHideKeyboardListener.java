/*
 * Hides the soft keyboard for the focused view on any touch, and returns false so the touch still
 * reaches the view.
 */
package com.zenvevik.caisheng.ui.cart;

import android.view.MotionEvent;
import android.view.View;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final CartActivity activity;

    TouchHideKeyboardListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput(activity.getCurrentFocus());
        return false;
    }
}
