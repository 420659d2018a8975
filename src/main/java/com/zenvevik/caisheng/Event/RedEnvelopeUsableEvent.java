/*
 * BaseEvent subclass that adds no fields or methods.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class RedEnvelopeUsableEvent extends BaseEvent {
}
