/*
 * Receives the platform profile map for a WeChat, Weibo or QQ login and turns it into one
 * loginService.loginThirdUser call. Before the call it fills the activity's ipAddress,
 * thirdPartyId and token fields, so these hold the values of the latest attempt. The platform
 * decides which map keys give the id, avatar and nickname, and which tag string is sent last. A
 * null map, an error or a cancel each show a toast and close the waiting dialog; for any other
 * platform no call is made.
 */
package com.zenvevik.caisheng.ui.persional.user;

import android.util.Log;
import android.widget.Toast;

import com.talvirel.common.utils.AppUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.utils.DeviceIdUtils;
import com.zenvevik.caisheng.utils.NativeKeyDecryptor;
import com.zenvevik.caisheng.utils.RandomIpGenerator;

import java.util.Map;

/**
 * Second-stage callback. It sends the platform profile to loginService.loginThirdUser.
 */
class LoginThirdPartyListener implements UMAuthListener {
    final LoginActivity activity;

    LoginThirdPartyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
        if (map != null) {
            // The channel is read once and shared by all three platform branches.
            String channel = AppUtils.getChannel(activity);
            if (AppPrefs.getIp().equals("192.168.1.1")) {//ip地址无效时随机生成一个
                // The address is kept on the activity so the same value reaches the request below.
                activity.ipAddress = RandomIpGenerator.randomIp();
            } else {
                activity.ipAddress = AppPrefs.getIp();
            }
            // The device id is also computed once for whichever branch runs.
            String deviceId = DeviceIdUtils.getDeviceId(activity);
            // Branches differ only in keys and tag: WeChat uses openid, headimgurl and nickname;
            // Weibo uses uid, profile_image_url and screen_name; QQ uses openid with Weibo's
            // avatar and name keys.
            if (platform == SHARE_MEDIA.WEIXIN) {
                // map.get gives null for an absent key, and calling toString on that throws a
                // NullPointerException.
                activity.thirdPartyId = map.get("openid").toString();
                // The token is derived from the id's bytes in the platform default charset, so
                // thirdPartyId must be set first.
                activity.token = NativeKeyDecryptor.decrypt(activity.thirdPartyId.getBytes());
                // The location argument is province, city and county joined by spaces, then an
                // underscore and the version name; province P, city C, county X and version V give
                // "P C X_V".
                activity.loginService.loginThirdUser(deviceId, map.get("headimgurl").toString(), map.get("nickname").toString(),
                        activity.thirdPartyId, AppPrefs.getProvince() + " " + AppPrefs.getCity() + " " + AppPrefs.getCounty() + "_" + AppUtils.getVersionName(activity), channel, activity.ipAddress, "android",
                        activity.token,"weixin");
            } else if (platform == SHARE_MEDIA.SINA) {
                activity.thirdPartyId = map.get("uid").toString();
                activity.token = NativeKeyDecryptor.decrypt(activity.thirdPartyId.getBytes());
                activity.loginService.loginThirdUser(deviceId, map.get("profile_image_url").toString(), map.get("screen_name").toString(),
                        activity.thirdPartyId, AppPrefs.getProvince() + " " + AppPrefs.getCity() + " " + AppPrefs.getCounty() + "_" + AppUtils.getVersionName(activity), channel, activity.ipAddress, "android",
                        activity.token,"weibo");
            } else if (platform == SHARE_MEDIA.QQ) {
                activity.thirdPartyId = map.get("openid").toString();
                activity.token = NativeKeyDecryptor.decrypt(activity.thirdPartyId.getBytes());
                activity.loginService.loginThirdUser(deviceId, map.get("profile_image_url").toString(), map.get("screen_name").toString(),
                       activity.thirdPartyId, AppPrefs.getProvince() + " " + AppPrefs.getCity() + " " + AppPrefs.getCounty() + "_" + AppUtils.getVersionName(activity), channel, activity.ipAddress, "android",
                        activity.token,"qq");
            }

        } else {
            // A null map logs the action code, tells the user and closes the waiting dialog.
            Log.d("TestData", "发生错误：" + action);
            Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
            activity.showWaitingDialog(false);
        }

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
        // Error and cancel end the flow like a null map: a toast, then the waiting dialog closed.
        Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        activity.showWaitingDialog(false);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity.getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        activity.showWaitingDialog(false);
    }
}
