/*
 * Adds ip, region and city strings, all null until they are assigned.
 */
package com.zenvevik.caisheng.Event;

public class MyIpInfoEvent extends BaseEvent {

    /**
     * {
     "ip":'',当前登陆的ip
     "region":'广东',区域
     "city":'深圳'  城市
     }
     */

    public String ip;
    public String region;
    public String city;
}
