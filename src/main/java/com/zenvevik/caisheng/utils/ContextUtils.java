/*
 * Static shortcuts that resolve everything through the application context and main-thread handler
 * held by MyApplication, so callers need no Context of their own. The posting helpers all use that
 * one handler, so a runnable given to runDelayed can later be cancelled with removeCallbacks.
 */
package com.zenvevik.caisheng.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.zenvevik.caisheng.MyApplication;

public class ContextUtils {

    public static Context getContext() {
        return MyApplication.getAppContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static Handler getMainHandler() {
        return MyApplication.getMainHandler();
    }

    public static long getMainThreadId() {
        return MyApplication.getThreadId();
    }

    public static void runOnUiThread(Runnable r) {
        // Compares the thread id from Process.myTid with the id MyApplication stores for the main
        // thread. On a match the runnable runs at once; otherwise it is queued on the main handler
        // and runs later.
        int tid = android.os.Process.myTid();
        if (tid == getMainThreadId()) {
            r.run();
        } else {
            getMainHandler().post(r);
        }
    }

    public static int dp2px(int dpValue) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 5 dp gives
        // 7.5 + 0.5 = 8 px.
        return (int) (density * dpValue + 0.5f);
    }

    public static int px2dp(int pxValue) {
        float density = getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 8 px at density 1.5 is 5.33, and adding 0.5 then
        // truncating gives 5 dp.
        return (int) (pxValue / density + 0.5f);
    }

    public static void runDelayed(Runnable r, int delayMillis) {
        getMainHandler().postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        getMainHandler().removeCallbacks(r);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }
}
