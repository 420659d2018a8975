/*
 * Public-field message with an id, title, content, creation time and integer status and type
 * codes.
 */
package com.zenvevik.caisheng.entity;

public class MessageListEntity {

    public String content;
    public String createTime;
    public int id;
    public int status;
    public String title;
    public int type;
}
