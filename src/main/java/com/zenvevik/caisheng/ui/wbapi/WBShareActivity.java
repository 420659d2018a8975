/*
 * Empty subclass; all behaviour comes from the Umeng SDK's WBShareCallBackActivity.
 */
package com.zenvevik.caisheng.ui.wbapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
