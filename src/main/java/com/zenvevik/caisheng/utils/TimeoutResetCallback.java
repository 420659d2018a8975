/*
 * Handles the result of the error report. A successful response clears the stored time-out count
 * to 0, so reportError sends nothing until the count rises again. Errors are only printed.
 */
package com.zenvevik.caisheng.utils;

import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.common.http.listener.TypedCallback;

import okhttp3.Call;

final class TimeoutResetCallback extends TypedCallback<String> {
    @Override
    public void onResponse(String response) {
        handleReset(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        e.printStackTrace();
    }

    public void handleReset(String response) {
        AppPrefs.setTimeOutNum(0);
    }
}
