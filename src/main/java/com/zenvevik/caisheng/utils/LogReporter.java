/*
 * Sends analytics form posts with OkHttpUtils, and each request's outcome goes to one of the
 * package's small callback classes. Two flows are gated and closed through AppPrefs. The
 * activation count is posted only while getDownloadCount is false, and DownloadCountCallback
 * stores the server's answer. The error report is posted only while the time-out count is
 * non-zero, and TimeoutResetCallback sets it back to 0. Launch, error and ad reports go to one log
 * endpoint, told apart by the status parameter, and share device, network and location fields.
 */
package com.zenvevik.caisheng.utils;

import android.os.Build;

import com.talvirel.common.utils.AppUtils;
import com.talvirel.common.utils.NetworkUtils;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Log and activation reporting
 */
public class LogReporter {

    public static void reportActivation() {
        // Skipped once DownloadCountCallback has stored a true result; while the stored value is
        // false, every call posts again.
        if (!AppPrefs.getDownloadCount()) {
            // area drops the 省 and 市 suffixes and joins the two with a space, so 广东省 and 广州市
            // become "广东 广州". The other reports send the raw province and city run together.
            OkHttpUtils
                    .post()
                    .url("http://count.stats-service.example:88/activate/count")
                    .addParams("area", AppPrefs.getProvince().replace("省", "") + " "
                            + AppPrefs.getCity().replace("市", ""))
                    .addParams("channel_id",
                            AppUtils.getChannel(MyApplication.getAppContext()))
                    .addParams("ip", AppPrefs.getIp())
                    .addParams("os", "android").build().execute(new DownloadCountCallback());
        }
    }

    public static void reportLaunch() {
        // Launch report with status info; ActivateCallback sets the log status on any successful
        // response. It names the device model "type" and the device id "uuid", where the error and
        // ad reports use "mType" and "deviceId".
        OkHttpUtils
                .post()
                .url("http://log.stats-service.example/CsdbLogSystem/logsys/ReceiveSevlet")
                .addParams("status", "info")
                .addParams("version", "" + AppUtils.getVersionCode(MyApplication.getAppContext()))
                .addParams("address", AppPrefs.getProvince() + AppPrefs.getCity())
                .addParams("ip", AppPrefs.getIp())
                .addParams("os", "android")
                .addParams("type", Build.MODEL)
                .addParams("network", NetworkUtils.getNetworkType(MyApplication.getAppContext()))
                .addParams("uuid", DeviceIdUtils.getDeviceId(MyApplication.getAppContext()))
                .addParams("osSystem", "android" + Build.VERSION.RELEASE)
                .build().execute(new ActivateCallback());
    }

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_EIGHT = 8;
    public static final int CODE_NINE = 9;
    public static final int CODE_TEN = 10;

    public static void reportError() {
        // The count is sent as timeOut and reset to 0 by TimeoutResetCallback only after a
        // successful response. A failed post leaves the count in place for the next call.
        if (AppPrefs.getTimeOutNum() != 0) {
            OkHttpUtils
                    .post()
                    .url("http://log.stats-service.example/CsdbLogSystem/logsys/ReceiveSevlet")
                    .addParams("status", "error")
                    .addParams("version", "" + AppUtils.getVersionCode(MyApplication.getAppContext()))
                    .addParams("address", AppPrefs.getProvince() + AppPrefs.getCity())
                    .addParams("ip", AppPrefs.getIp())
                    .addParams("os", "android")
                    .addParams("mType", Build.MODEL)
                    .addParams("network", NetworkUtils.getNetworkType(MyApplication.getAppContext()))
                    .addParams("deviceId", DeviceIdUtils.getDeviceId(MyApplication.getAppContext()))
                    .addParams("osSystem", "android" + Build.VERSION.RELEASE)
                    .addParams("timeOut", AppPrefs.getTimeOutNum() + "")
                    .build().execute(new TimeoutResetCallback());
        }
    }

    public static final int CODE_ONE_B = 1;
    public static final int CODE_TWO_B = 2;

    public static void reportAdShow(int id, int type) {
        // Here "type" carries the caller's type argument, not the device model as in reportLaunch.
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("http://log.stats-service.example/CsdbLogSystem/logsys/ReceiveSevlet")
                .addParams("status", "adShow ")
                .addParams("version", "" + AppUtils.getVersionCode(MyApplication.getAppContext()))
                .addParams("address",
                        AppPrefs.getProvince() + AppPrefs.getCity())
                .addParams("ip", AppPrefs.getIp())
                .addParams("os", "android")
                .addParams("mType", Build.MODEL)
                .addParams("network", NetworkUtils.getNetworkType(MyApplication.getAppContext()))
                .addParams("deviceId", DeviceIdUtils.getDeviceId(MyApplication.getAppContext()))
                .addParams("osSystem", "android" + Build.VERSION.RELEASE)
                .addParams("ad", id + "")
                .addParams("type", type + "");
        // For a user who is not logged in, the userId field is left out entirely rather than sent
        // empty.
        if (MyApplication.isLoggedIn()) {
            builder.addParams("userId", MyApplication.getCurrentUser().id + "");
        }
        builder.build().execute(new AdShowLogCallback());
    }

    /**
     * Sends the same fields as reportAdShow plus clickType, under status adClick;
     * AdClickLogCallback discards the response.
     */
    public static void reportAdClick(int id, int type, int clickType) {
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("http://log.stats-service.example/CsdbLogSystem/logsys/ReceiveSevlet")
                .addParams("status", "adClick")
                .addParams("version", "" + AppUtils.getVersionCode(MyApplication.getAppContext()))
                .addParams("address",
                        AppPrefs.getProvince() + AppPrefs.getCity())
                .addParams("ip", AppPrefs.getIp())
                .addParams("os", "android")
                .addParams("mType", Build.MODEL)
                .addParams("network", NetworkUtils.getNetworkType(MyApplication.getAppContext()))
                .addParams("deviceId", DeviceIdUtils.getDeviceId(MyApplication.getAppContext()))
                .addParams("osSystem", "android" + Build.VERSION.RELEASE)
                .addParams("ad", id + "")
                .addParams("type", type + "")
                .addParams("clickType", clickType + "");
        if (MyApplication.isLoggedIn()) {
            builder.addParams("userId", MyApplication.getCurrentUser().id + "");
        }
        builder.build().execute(new AdClickLogCallback());
    }
}
