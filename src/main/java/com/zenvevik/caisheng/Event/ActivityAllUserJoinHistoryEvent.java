/*
 * Adds nothing to BaseEvent; only its type sets it apart from other events.
 */
package com.zenvevik.caisheng.Event;

public class ActivityAllUserJoinHistoryEvent extends BaseEvent {
}
