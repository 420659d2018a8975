// Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: the
// result callback of a request.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseNetworkResponse runs on the worker thread for a 2xx response; onResponse and onError run
 * on the main thread. A non-2xx response, a network failure (a SocketTimeoutException as it is)
 * or an exception thrown by parseNetworkResponse goes to onError.
 */
public abstract class Callback<T> {

    /**
     * This stub has no onBefore, onAfter or inProgress hooks, which the okhttputils Callback
     * offers as overridable methods around a request.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
