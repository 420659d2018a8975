/*
 * On devices below API 11 (Honeycomb), decides per drag whether the pager or its parent handles
 * the touch; on newer versions events go straight to the standard ViewPager handling.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CompatViewPager extends ViewPager {

    private float downX;
    private float downY;

    public CompatViewPager(Context context) {
        super(context);
    }

    public CompatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On touch down the parent is told not to intercept, and the start point is
                    // saved for the direction check on later moves.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = ev.getX();
                    float moveY = ev.getY();
                    float dx = moveX - downX;
                    float dy = moveY - downY;
                    // A mostly horizontal drag stays in the pager, and a mostly vertical one is
                    // handed back to the parent. Example: dx=30, dy=10 keeps it in the pager,
                    // while dx=5, dy=20 releases it.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
        // Every event still reaches ViewPager's own handling, whatever the version.
        return super.dispatchTouchEvent(ev);
    }
}
