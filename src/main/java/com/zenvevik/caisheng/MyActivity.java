/*
 * Gives every activity of the app a public showToast that forwards to ToastUtils with the activity
 * as the Context, and leaves the rest of the life cycle to BaseActivity.
 */
package com.zenvevik.caisheng;

import com.talvirel.common.base.BaseActivity;
import com.talvirel.common.utils.ToastUtils;

/**
 * BaseActivity with the app's short toast. Subclasses still implement initLogics().
 */
public abstract class MyActivity extends BaseActivity {

    /**
     * Shows msg as a short toast. Public because listeners and watchers call it on their activity.
     */
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
