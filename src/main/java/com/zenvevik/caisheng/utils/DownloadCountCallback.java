/*
 * Handles the result of the activation report. On success it stores the response's result with
 * AppPrefs.setDownloadCount, which is the value reportActivation reads to decide whether to send
 * again. Errors are only printed.
 */
package com.zenvevik.caisheng.utils;

import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.Event.DownloadCountEvent;
import com.zenvevik.caisheng.common.http.listener.TypedCallback;

import okhttp3.Call;

final class DownloadCountCallback extends TypedCallback<DownloadCountEvent> {
    @Override
    public void onResponse(DownloadCountEvent response) {
        handleResult(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        e.printStackTrace();
    }

    public void handleResult(DownloadCountEvent response) {
        AppPrefs.setDownloadCount(response.result);
    }
}
