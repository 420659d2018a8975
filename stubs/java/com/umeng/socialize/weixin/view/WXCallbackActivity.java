// Stand-in for the Umeng social SDK (com.umeng.socialize): the WeChat callback activity. No WeChat
// app calls back here, so it adds nothing to Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
