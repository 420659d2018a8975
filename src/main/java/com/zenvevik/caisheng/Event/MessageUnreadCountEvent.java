/*
 * Adds a single int count to the fields of BaseEvent.
 */
package com.zenvevik.caisheng.Event;

public class MessageUnreadCountEvent extends BaseEvent {

    /**
     * 此用户未读消息数
     */

    public int count;
}
