/*
 * Receives the result of each alias request sent by AliasHandler. On result code 6002 it queues
 * the same alias again on the helper's shared handler. Each retry reports back to this callback,
 * so retries repeat every minute for as long as 6002 comes back. Every other code is ignored.
 */
package com.zenvevik.caisheng.utils;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
    final JPushAliasHelper helper;

    AliasCallback(JPushAliasHelper helper) {
        this.helper = helper;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 6002:
                // retry setting the alias after one minute
                helper.aliasHandler.sendMessageDelayed(
                        helper.aliasHandler.obtainMessage(JPushAliasHelper.MSG_SET_ALIAS, alias), 60 * 1000);
                break;
            default:
                break;
        }
    }
}
