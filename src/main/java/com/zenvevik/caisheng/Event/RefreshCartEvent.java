/*
 * Field-less signal object that does not extend BaseEvent.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class RefreshCartEvent {
}
