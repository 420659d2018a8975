/*
 * Reports the screen's width and height in pixels from one DisplayMetrics lookup that prefers the
 * application context's resources and falls back to the system resources while BaseApplication has
 * no context.
 */
package com.talvirel.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.talvirel.common.base.BaseApplication;

/**
 * Screen size in px, from the application's resources (or the system's before the application
 * has started).
 */
public class ScreenUtils {

    private static DisplayMetrics getDisplayMetrics() {
        Context context = BaseApplication.getAppContext();
        // The system resources need no Context, so these methods can run before the application is
        // created.
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    public static int getScreenWidth() {
        // The values follow the current configuration, so width and height swap after a rotation.
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }
}
