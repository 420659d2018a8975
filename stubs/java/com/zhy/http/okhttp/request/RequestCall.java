// Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: the
// built request that runs asynchronously and reports to a Callback.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each execute starts a fresh okhttp3.Call, so one RequestCall can be cancelled and executed
 * again. The response is parsed on the worker thread; the result or error is delivered on the
 * main thread. A cancelled call delivers nothing.
 */
public class RequestCall {
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed, response's code is: " + response.code()), callback);
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response);
                    deliver(call, () -> callback.onResponse(result));
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private static void sendError(Call call, Exception e, Callback callback) {
        deliver(call, () -> callback.onError(call, e));
    }

    /**
     * Drops every result of a cancelled call, where okhttputils still passes a cancelled call's
     * failure to onError.
     */
    private static void deliver(final Call call, final Runnable task) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!call.isCanceled()) {
                task.run();
            }
        });
    }
}
