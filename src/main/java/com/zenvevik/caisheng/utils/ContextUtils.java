package com.zenvevik.caisheng.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.zenvevik.caisheng.MyApplication;

public class ContextUtils {

    public static Context getContext() {
        return MyApplication.getAppContext();
    }

    public static Resources getResources2() {
        return getContext().getResources();
    }

    public static String getString2(int id) {
        return getResources2().getString(id);
    }

    public static String[] getStringArray2(int id) {
        return getResources2().getStringArray(id);
    }

    public static String getPackageName2() {
        return getContext().getPackageName();
    }

    public static int getColor2(int id) {
        return getResources2().getColor(id);
    }

    public static Handler getMainHandler() {
        return MyApplication.getMainHandler();
    }

    public static long getMainThreadId() {
        return MyApplication.getThreadId();
    }

    /**
     * Compares against the thread id stored by MyApplication. On that thread r runs immediately;
     * otherwise it is queued on the main handler.
     */
    public static void runOnUiThread(Runnable r) {
        int tid = android.os.Process.myTid();
        if (tid == getMainThreadId()) {
            r.run();
        } else {
            getMainHandler().post(r);
        }
    }

    public static int dp2px(int dpValue) {
        float density = getResources2().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values. For example,
        // 11dp at density 1.5 is 16.5, which gives 17px.
        return (int) (density * dpValue + 0.5f);
    }

    public static int px2dp(int pxValue) {
        float density = getResources2().getDisplayMetrics().density;
        // For example, 17px at density 1.5 is about 11.33, which gives 11dp.
        return (int) (pxValue / density + 0.5f);
    }

    public static void runDelayed(Runnable r, int delayMillis) {
        getMainHandler().postDelayed(r, delayMillis);
    }

    public static void removeCallbacks2(Runnable r) {
        getMainHandler().removeCallbacks(r);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return getResources2().getString(resId, formatArgs);
    }
}
