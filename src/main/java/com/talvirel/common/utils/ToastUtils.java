/*
 * Wraps Toast for short messages and lays a caller's view over an activity by adding it to the
 * window's decor view. showView and hideView work as a pair on the same View instance.
 */
package com.talvirel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Short toasts, and a view laid over the whole activity window. All methods must run on the
 * main thread.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds view on top of the activity's window content, filling the window.
     */
    public static void showView(Activity activity, View view) {
        // The decor view is the window's root, so a child added here sits above the activity's
        // content.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A View can have only one parent, so call hideView before showing the same view again.
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes a view added by showView; does nothing if it is not there.
     */
    public static void hideView(Activity activity, View view) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(view);
    }
}
