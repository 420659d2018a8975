/*
 * BaseEvent whose single int result defaults to 0.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class TransShutoffEvent extends BaseEvent {

    public int result;
}
