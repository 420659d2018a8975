/*
 * Carries one notification's id, title, content and creation time as a BaseEvent.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class NotificationDetailEvent extends BaseEvent {

    public int id;
    public String title;
    public String content;
    public String createTime;
}
