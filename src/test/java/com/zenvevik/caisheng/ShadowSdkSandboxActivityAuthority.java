/*
 * Robolectric shadow that answers the SDK-sandbox activity check on start. It always answers no,
 * so activity starts go ahead as ordinary starts.
 */
package com.zenvevik.caisheng;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for Robolectric: its ActivityThread has no system context and its package manager
 * can't answer the SDK-sandbox question that Android 15 asks when an activity is started inside
 * another (MainActivity's tabs, through LocalActivityManager). No activity here is a sandbox one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
