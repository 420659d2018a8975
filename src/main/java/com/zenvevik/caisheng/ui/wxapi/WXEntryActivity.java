/*
 * Empty subclass; all behaviour comes from the Umeng SDK's WXCallbackActivity.
 */
package com.zenvevik.caisheng.ui.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    // weichat module activity
}
