/*
 * Handles the result of the launch report sent by LogReporter.reportLaunch. Any successful
 * response, whatever its body, sets the log status in AppPrefs to true. Errors are only printed.
 */
package com.zenvevik.caisheng.utils;

import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.common.http.listener.TypedCallback;

import okhttp3.Call;

final class ActivateCallback extends TypedCallback<String> {
    @Override
    public void onResponse(String response) {
        handleActivated(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        e.printStackTrace();
    }

    public void handleActivated(String response) {
        AppPrefs.setLogStatus(true);
    }
}
