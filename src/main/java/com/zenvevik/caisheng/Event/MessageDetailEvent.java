package com.zenvevik.caisheng.Event;

public class MessageDetailEvent extends BaseEvent{
    /**
     * id	number	消息id
     title	string	消息标题
     status	string	消息标志,是否读过
     type	number	消息类型
     content	string	消息内容
     */
    public int id;
    public String title;

    /**
     * The read flag is a string, not a boolean.
     */
    public String status;

    public int type;
    public String content;
    public String createTime;
}
