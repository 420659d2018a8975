/*
 * Reads this app's version and distribution channel from PackageManager. Every method queries its
 * own package by name and turns a failed lookup into 0 or "" instead of an exception.
 */
package com.talvirel.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Version and channel of the installed app.
 */
public class AppUtils {

    /**
     * Manifest &lt;meta-data&gt; under &lt;application&gt; that names the distribution channel.
     */
    public static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

    /**
     * android:versionCode of this package, or 0 if the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 asks for the base package info only, which already holds the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * android:versionName of this package, or "" if it is not set or cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest leaves it out, so null is turned into "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The channel from the manifest meta-data CHANNEL_META_KEY, or "" when it is absent.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // get instead of getString: a purely numeric meta-data value is stored as a
                // number, and toString still yields its text.
                Object channel = info.metaData.get(CHANNEL_META_KEY);
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed; control falls through to the "" below.
            e.printStackTrace();
        }
        return "";
    }
}
