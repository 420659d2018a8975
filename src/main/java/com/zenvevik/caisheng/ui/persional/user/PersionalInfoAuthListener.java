/*
 * Authorization callback for PersionalInfoActivity whose three methods all have empty bodies, so
 * completion, error and cancel cause no change in the activity or its dialogs.
 */
package com.zenvevik.caisheng.ui.persional.user;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class PersionalInfoAuthListener implements UMAuthListener {
    final PersionalInfoActivity activity;

    PersionalInfoAuthListener(PersionalInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The data map is ignored; nothing is read from it.
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {

    }
}
