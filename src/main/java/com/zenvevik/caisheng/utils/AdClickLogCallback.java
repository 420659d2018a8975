/*
 * Handles the result of ad-click reports. The response body is passed to handleResponse, which
 * ignores it, and errors are only printed.
 */
package com.zenvevik.caisheng.utils;

import com.zenvevik.caisheng.common.http.listener.TypedCallback;

import okhttp3.Call;

final class AdClickLogCallback extends TypedCallback<String> {
    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        e.printStackTrace();
    }

    public void handleResponse(String response) {

    }
}
