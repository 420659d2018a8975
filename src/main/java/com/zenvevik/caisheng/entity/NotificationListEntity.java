/*
 * Public-field notification with an id, title, content and creation time.
 */
package com.zenvevik.caisheng.entity;

public class NotificationListEntity {

    public String content;
    public String createTime;
    public int id;
    public String title;
}
