/*
 * Optionally names a notification; the no-argument constructor leaves notificationId at -1, so -1
 * means no particular notification was given.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UpdateMessageEvent {

    public int notificationId = -1;

    public UpdateMessageEvent() {
    }

    public UpdateMessageEvent(int notificationId) {
        this.notificationId = notificationId;
    }
}
