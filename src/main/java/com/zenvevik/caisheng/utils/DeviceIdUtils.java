/*
 * Gives the app a stable device identifier and helps it check for and open other installed apps
 * through the PackageManager. getDeviceId prefers the system ANDROID_ID and falls back to a random
 * UUID kept in AppPrefs. isAppInstalled and launchApp each make a single PackageManager query and
 * share no state.
 */
package com.zenvevik.caisheng.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenvevik.caisheng.AppPrefs;

import java.util.UUID;

/**
 * Device identity and other-app helpers.
 */
public class DeviceIdUtils {

    /**
     * ANDROID_ID when the system has one; otherwise a random UUID, made once and kept in AppPrefs
     * so the id stays the same across launches.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty is true for both null and "", so a missing ANDROID_ID and an empty one
        // both fall through to the stored UUID.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String uuid = AppPrefs.getUuid();
        // The UUID is generated only when AppPrefs holds none. Later calls return that stored
        // value for as long as ANDROID_ID stays empty.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppPrefs.setUuid(uuid);
        }
        return uuid;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for the bare package info. Getting it back at all is the proof of
            // installation, and NameNotFoundException is the only "not installed" signal.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the package's launcher activity; does nothing if it has none.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets the start succeed when the given context is not an Activity, such as
            // an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
