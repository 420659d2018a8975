/*
 * BaseEvent holding five int system settings; any value left unset reads as 0.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class SysSettingEvent extends BaseEvent {

    public int transStatus; // 充值开关
    public int tenZone;
    public int fiveZone;
    public int versionCode;
    public int ad;
}
