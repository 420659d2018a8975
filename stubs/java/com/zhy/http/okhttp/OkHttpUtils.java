// Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves: the
// entry point of its 2.5-era API (callbacks without the int id argument), built on okhttp3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Starts GET and form POST requests on one shared OkHttpClient. Where the system property
 * caisheng.server is set (e.g. http://127.0.0.1:8080), every request is sent to that server
 * with its path and query unchanged.
 */
public class OkHttpUtils {
    public static final String SERVER_PROPERTY = "caisheng.server";

    private static OkHttpClient client;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * The shared client, made on first use. Its interceptor applies redirect to every request.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
                    })
                    .build();
        }
        return client;
    }

    /**
     * Returns url moved to the scheme, host and port of the caisheng.server property, read on
     * every call; unset or empty, url is returned unchanged.
     */
    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server);
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
