package com.zenvevik.caisheng.ui.persional.user;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * First-stage authorization callback. A non-null data map passes the platform on to
 * LoginActivity.fetchPlatformInfo.
 */
class LoginAuthListener implements UMAuthListener {
    final LoginActivity activity;

    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Success leaves the waiting dialog open. Error, cancel and success without data close it here.
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        if (data != null) {
            activity.fetchPlatformInfo(platform);
        } else {
            Toast.makeText(activity, "授权失败...", Toast.LENGTH_SHORT).show();
            activity.showWaitingDialog(false);
        }

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(activity, "授权失败...", Toast.LENGTH_SHORT).show();
        activity.showWaitingDialog(false);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
        activity.showWaitingDialog(false);
    }
}
