/*
 * Sets a JPush alias. setAlias queues MSG_SET_ALIAS on aliasHandler, which sends the request and
 * hands the result to aliasCallback; both read context back through this helper.
 */
package com.zenvevik.caisheng.utils;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.TagAliasCallback;

public class JPushAliasHelper {
    Context context;
    private static final String TAG = "JPushUtils";

    static final int MSG_SET_ALIAS = 1001;

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * constructs the helper, so that thread must have one.
     */
    final Handler aliasHandler = new AliasHandler(this);
    final TagAliasCallback aliasCallback = new AliasCallback(this);

    public JPushAliasHelper(Context context) {
        this.context = context;
    }

    public void setAlias(String alias) {
        aliasHandler.sendMessage(aliasHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
