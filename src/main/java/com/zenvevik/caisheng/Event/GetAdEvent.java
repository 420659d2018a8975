package com.zenvevik.caisheng.Event;

/**
 * Single ad record: id, title, image, link and schema fields, all unset by default.
 */
public class GetAdEvent extends BaseEvent {

    /**
     * id	number	id
     * title	string	标题
     * img	string	小图链接
     * url	string	跳转链接
     * schema	string	跳转地址
     */

    public int id;
    public String title;
    public String img;
    public String url;
    public String schema;
}
