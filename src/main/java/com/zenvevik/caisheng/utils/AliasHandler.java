/*
 * Sends the alias requests. A MSG_SET_ALIAS message must carry the alias String in obj. That alias
 * goes to JPushInterface.setAliasAndTags with null tags, and the helper's AliasCallback receives
 * the result.
 */
package com.zenvevik.caisheng.utils;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

class AliasHandler extends Handler {
    final JPushAliasHelper helper;

    AliasHandler(JPushAliasHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case JPushAliasHelper.MSG_SET_ALIAS:
                JPushInterface.setAliasAndTags(helper.context, (String) msg.obj, null, helper.aliasCallback);
                break;
            default:
                break;
        }
    }
}
