// Stand-in for the IAppPay billing SDK (com.iapppay.sdk.main): no payment can be made here, so
// every payment ends unpaid unless a test has called payNextPayment.
package com.iapppay.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class IAppPay {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_ERROR = 2;
    public static final int PAY_CANCEL = 3;

    private static final AtomicBoolean payNext = new AtomicBoolean();

    /**
     * Does nothing in this stub, unlike the IAppPay SDK, whose init sets the SDK up with the
     * activity, orientation and app id before any payment.
     */
    public static void init(Activity activity, int orientation, String appId) {
    }

    /**
     * For tests only: the next startPay succeeds.
     */
    public static void payNextPayment() {
        payNext.set(true);
    }

    /**
     * Answers PAY_ERROR on the main thread, unless payNextPayment was called: then, as the
     * provider would, it posts transid (from transdata "transid=…&appid=…") to
     * <caisheng.server>/stub/pay_notify and answers PAY_SUCCESS once the server has taken it
     * (PAY_ERROR if it has not).
     */
    public static void startPay(Activity activity, String transdata, final IPayResultCallback callback) {
        String server = System.getProperty(OkHttpUtils.SERVER_PROPERTY);
        if (!payNext.getAndSet(false) || server == null || server.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onPayResult(PAY_ERROR, null, "payment not made"));
            return;
        }
        OkHttpUtils.post()
                .url(HttpUrl.get(server).resolve("/stub/pay_notify").toString())
                .addParams("transid", param(transdata, "transid"))
                .build()
                .execute(new Callback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response) {
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        callback.onPayResult(PAY_ERROR, null, e.toString());
                    }

                    @Override
                    public void onResponse(Object response) {
                        // signvalue is always null in this stub, where the IAppPay SDK hands a
                        // successful payment a signature for the app to verify.
                        callback.onPayResult(PAY_SUCCESS, null, "paid");
                    }
                });
    }

    private static String param(String data, String name) {
        for (String pair : data.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }
}
