/*
 * Runs on the looper it is given and turns UpgradeDialog's message codes into UI work. A progress
 * message updates the bar and percent text from owner.progress, and an install message calls
 * installApk. Each error code dismisses the progress dialog, shows a toast and reopens the upgrade
 * prompt.
 */
package com.zenvevik.caisheng.common.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talvirel.common.utils.ToastUtils;

/**
 * Applies download results to UpgradeDialog's views.
 */
class UpgradeHandler extends Handler {
    final UpgradeDialog owner;

    UpgradeHandler(UpgradeDialog dialog, Looper looper) {
        super(looper);
        owner = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UpgradeDialog.MSG_PROGRESS:
                // progress is read when the message is handled, not when it was sent, so a queued
                // message may show a later value.
                owner.progressBar.setProgress(owner.progress);
                owner.progressPercentText.setText(owner.progress + "%");
                break;
            case UpgradeDialog.MSG_INSTALL:
                owner.installApk();
                break;
            case UpgradeDialog.MSG_NETWORK_ERROR:
                owner.progressDialog.dismiss();
                ToastUtils.showToast(owner.context, "网络异常，更新失败！");
                owner.show();
                break;
            case UpgradeDialog.MSG_NO_STORAGE:
                owner.progressDialog.dismiss();
                ToastUtils.showToast(owner.context, "找不到sd卡，更新失败！");
                owner.show();
                break;
        }
    }

}
