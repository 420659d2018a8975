// Stand-in for the Umeng social SDK (com.umeng.socialize): no platform app exists here, so sign-in
// works only for accounts a run or test registers with registerAccount.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * A platform counts as installed only while an account is registered for it. Authorisation and
 * profile requests answer on the main thread: onComplete with a copy of the account's info, or
 * onError when no account is registered.
 */
public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    /**
     * Returns a new instance on each call, where the Umeng SDK hands out one shared instance; here
     * all state lives in the static accounts map, so any instance answers the same.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * Registers the account the platform signs in with (keys as the platform gives them, e.g.
     * WEIXIN openid/headimgurl/nickname); a null info removes it.
     */
    public static void registerAccount(SHARE_MEDIA platform, Map<String, String> info) {
        synchronized (accounts) {
            if (info == null) {
                accounts.remove(platform);
            } else {
                accounts.put(platform, new HashMap<>(info));
            }
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return account(platform) != null;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * No platform app returns through an activity result here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> account(SHARE_MEDIA platform) {
        synchronized (accounts) {
            Map<String, String> info = accounts.get(platform);
            return info == null ? null : new HashMap<>(info);
        }
    }

    private static void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> info = account(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info != null) {
                listener.onComplete(platform, action, info);
            } else {
                listener.onError(platform, action, new IllegalStateException(platform + " is not installed"));
            }
        });
    }
}
