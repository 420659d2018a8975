package com.zenvevik.caisheng.system;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

/**
 * Each method executes its request before returning it. Only getFindList's request is built with a
 * list type; the others are built with null and false.
 */
public interface SystemService extends Attachable {
    /**
     * 获取接口返回ip城市对应的渠道
     * @return
     */
    ApiRequest getIpAndCityInfo();

    /**
     * 发现列表
     * @param platform
     * @param version
     * @return
     */
    ApiRequest getFindList(int platform, int version);

    /**
     * 广告
     * @param os
     * @return
     */
    ApiRequest getAd(String os);

    /**
     * ip城市对应的渠道号
     * @param ip
     * @param os
     * @return
     */
    ApiRequest getDownloadChannel(String ip, String os);

    /**
     * 下载计数
     * @param area
     * @param channelId
     * @param ip
     * @param os
     * @return
     */
    ApiRequest getDownloadCount(String area, String channelId, String ip, String os);

    /**
     * 头像token
     * @return
     */
    ApiRequest getAvatarToken();

    /**
     * 获取版本信息
     * @return
     */
    ApiRequest getVersionUpdate();

    /**
     * 获取我的ip信息
     * @return
     */
    ApiRequest getMyIpInfo();

    /**
     * 暂停交易
     * @return
     */
    ApiRequest getTransShutoff();
}
