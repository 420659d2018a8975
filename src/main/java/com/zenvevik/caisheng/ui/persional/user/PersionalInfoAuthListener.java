package com.zenvevik.caisheng.ui.persional.user;

import com.umeng.socialize.UMAuthListener;

import java.util.Map;

/**
 * All three callbacks are empty, so authorization results, errors and cancels are ignored here.
 */
class PersionalInfoAuthListener implements UMAuthListener {
    final PersionalInfoActivity activity;

    PersionalInfoAuthListener(PersionalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.umeng.socialize.c.c platform, int action, Map<String, String> data) {

    }

    @Override
    public void onError(com.umeng.socialize.c.c platform, int action, Throwable t) {

    }

    @Override
    public void onCancel(com.umeng.socialize.c.c platform, int action) {

    }
}
