package com.zenvevik.caisheng;

import android.widget.Toast;

import com.talvirel.common.base.BaseActivity;

/**
 * BaseActivity with the app's short toast. Subclasses still implement initLogics().
 */
public abstract class MyActivity extends BaseActivity {

    /**
     * Shows msg as a short toast. Public because listeners and watchers call it on their activity.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
