package com.zenvevik.caisheng.Event;

/**
 * Reply of the ip.taobao.com lookup for the caller's own address:
 * {"code":0,"data":{"ip":"..","country":"中国","region":"广东","city":"深圳","county":"..","isp":"电信"}}
 * code 0 means found; the JSON number lands in BaseEvent's String code as "0".
 */
public class IpAndCityInfoEvent extends BaseEvent {

    public IpInfo data;

    public static class IpInfo {
        public String ip;
        public String country;
        public String region;
        public String city;
        public String county;
        public String isp;
    }
}
