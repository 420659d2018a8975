/*
 * Event type that adds no fields of its own beyond BaseEvent.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class NewuserRechargeActivityEvent extends BaseEvent {
}
