// Stand-in for the Umeng social SDK (com.umeng.socialize): the Weibo share-result activity. No
// Weibo app calls back here, so it adds nothing to Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
