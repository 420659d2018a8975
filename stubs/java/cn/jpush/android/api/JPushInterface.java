// Stand-in for the JPush SDK (cn.jpush.android.api): no push service here; the alias is only kept
// so that tests can read it.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static volatile String alias;

    /**
     * Keeps the alias and answers code 0 (success) at once.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        // Here the callback runs on the caller's thread before return; the SDK answers later.
        callback.gotResult(0, alias, tags);
    }

    /**
     * The alias last set, or null before any.
     */
    public static String getAlias() {
        return alias;
    }
}
