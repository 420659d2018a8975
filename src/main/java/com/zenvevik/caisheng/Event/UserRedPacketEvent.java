/*
 * Field-less object outside BaseEvent, carrying no data.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UserRedPacketEvent {
}
