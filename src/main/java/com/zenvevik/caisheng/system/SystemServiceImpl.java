/*
 * Implements the system endpoints on ApiBase. Each method creates its request on first use, keeps
 * it in a field, writes its string or int arguments into it, calls execute() and returns the same
 * object. Only getFindList expects a list and is given FindListType's List type; the other eight
 * requests are built with null and false. getVersionUpdate sets a fixed type value instead of
 * taking one from the caller.
 */
package com.zenvevik.caisheng.system;

import com.zenvevik.caisheng.Event.AvaterTokenEvent;
import com.zenvevik.caisheng.Event.DownloadChannelEvent;
import com.zenvevik.caisheng.Event.DownloadCountEvent;
import com.zenvevik.caisheng.Event.FindListEvent;
import com.zenvevik.caisheng.Event.GetAdEvent;
import com.zenvevik.caisheng.Event.IpAndCityInfoEvent;
import com.zenvevik.caisheng.Event.MyIpInfoEvent;
import com.zenvevik.caisheng.Event.TransShutoffEvent;
import com.zenvevik.caisheng.Event.VersionUpdataInfoEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.api.request.AdRequest;
import com.zenvevik.caisheng.api.request.AvatarTokenRequest;
import com.zenvevik.caisheng.api.request.DownloadChannelRequest;
import com.zenvevik.caisheng.api.request.DownloadCountRequest;
import com.zenvevik.caisheng.api.request.FindListRequest;
import com.zenvevik.caisheng.api.request.IpAndCityInfoRequest;
import com.zenvevik.caisheng.api.request.MyIpInfoRequest;
import com.zenvevik.caisheng.api.request.TransShutoffRequest;
import com.zenvevik.caisheng.api.request.VersionUpdateInfoRequest;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

/**
 * Every field starts null and, once created, is reused and overwritten by later calls to its
 * method.
 */
public class SystemServiceImpl extends ApiBase implements SystemService{

    /**
     * 获取接口返回ip城市对应的渠道
     */
    private IpAndCityInfoRequest ipAndCityInfoRequest;
    /**
     * 用户头像token
     */
    private AvatarTokenRequest avatarTokenRequest;
    /**
     * 获取版本信息
     */
    private VersionUpdateInfoRequest versionUpdateRequest;
    /**
     * 下载计数
     */
    private DownloadCountRequest downloadCountRequest;
    /**
     * ip城市对应的渠道
     */
    private DownloadChannelRequest downloadChannelRequest;
    /**
     * 获取我的ip信息
     */
    private MyIpInfoRequest myIpInfoRequest;
    /**
     * 暂停交易
     */
    private TransShutoffRequest transShutoffRequest;
    /**
     * 广告
     */
    private AdRequest adRequest;
    /**
     * 发现列表
     */
    private FindListRequest findListRequest;

    @Override
    public ApiRequest getIpAndCityInfo() {
        if (ipAndCityInfoRequest == null) {
            ipAndCityInfoRequest = new IpAndCityInfoRequest(IpAndCityInfoEvent.class, null, false);
        }
        // There are no parameters, so repeated calls re-execute the same unchanged request;
        // getAvatarToken, getMyIpInfo and getTransShutoff work the same way.
        ipAndCityInfoRequest.execute();
        return ipAndCityInfoRequest;
    }

    @Override
    public ApiRequest getAvatarToken() {
        if (avatarTokenRequest == null) {
            avatarTokenRequest = new AvatarTokenRequest(AvaterTokenEvent.class, null, false);
        }
        avatarTokenRequest.execute();
        return avatarTokenRequest;
    }

    @Override
    public ApiRequest getVersionUpdate() {
        if (versionUpdateRequest == null) {
            versionUpdateRequest = new VersionUpdateInfoRequest(VersionUpdataInfoEvent.class, null, false);
        }
        // The type string is hard-coded to "android" and reassigned on every call, so each
        // execution of this request carries that same value.
        versionUpdateRequest.type = "android";
        versionUpdateRequest.execute();
        return versionUpdateRequest;
    }

    @Override
    public ApiRequest getDownloadCount(String area, String channelId, String ip, String os) {
        if (downloadCountRequest == null) {
            downloadCountRequest = new DownloadCountRequest(DownloadCountEvent.class, null, false);
        }
        // All four strings are copied as given; null or empty values are not checked here and go
        // into the request as they are.
        downloadCountRequest.area = area;
        downloadCountRequest.channelId = channelId;
        downloadCountRequest.ip = ip;
        downloadCountRequest.os = os;
        downloadCountRequest.execute();
        return downloadCountRequest;
    }

    @Override
    public ApiRequest getDownloadChannel(String ip, String os) {
        if (downloadChannelRequest == null) {
            downloadChannelRequest = new DownloadChannelRequest(DownloadChannelEvent.class, null, false);
        }
        // ip and os mirror two of getDownloadCount's inputs, but this request is a separate cached
        // object with its own fields.
        downloadChannelRequest.ip = ip;
        downloadChannelRequest.os = os;
        downloadChannelRequest.execute();
        return downloadChannelRequest;
    }

    @Override
    public ApiRequest getMyIpInfo() {
        if (myIpInfoRequest == null) {
            myIpInfoRequest = new MyIpInfoRequest(MyIpInfoEvent.class, null, false);
        }
        myIpInfoRequest.execute();
        return myIpInfoRequest;
    }

    @Override
    public ApiRequest getTransShutoff() {
        if (transShutoffRequest == null) {
            transShutoffRequest = new TransShutoffRequest(TransShutoffEvent.class, null, false);
        }
        transShutoffRequest.execute();
        return transShutoffRequest;
    }

    @Override
    public ApiRequest getAd(String os) {
        if (adRequest == null) {
            adRequest = new AdRequest(GetAdEvent.class, null, false);
        }
        // os is the only input; the cached request keeps the last os passed until the next call
        // replaces it.
        adRequest.os = os;
        adRequest.execute();
        return adRequest;
    }

    @Override
    public ApiRequest getFindList(int platform, int version) {
        if (findListRequest == null) {
            // This is the one list endpoint here: FindListType supplies List<FindListEntity> and
            // the list flag is true.
            findListRequest = new FindListRequest(FindListEvent.class, new FindListType().getType(), true);
        }
        // platform and version are ints here, unlike the string os used by getAd and the download
        // methods.
        findListRequest.platform = platform;
        findListRequest.version = version;
        findListRequest.execute();
        return findListRequest;
    }
}
