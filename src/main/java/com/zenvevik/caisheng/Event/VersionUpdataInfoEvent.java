/*
 * Version info with a download url, a name and a description; is_forced is a string while version
 * is an int.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class VersionUpdataInfoEvent extends BaseEvent {

    public String url;  // 下载 url
    public String name; // 版本描述名字
    public String desc; // 更新介绍
    public String is_forced;
    public int version;
}
