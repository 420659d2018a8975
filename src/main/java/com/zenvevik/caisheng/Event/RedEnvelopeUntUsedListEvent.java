/*
 * BaseEvent subclass with no declared fields beyond those it inherits.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class RedEnvelopeUntUsedListEvent extends BaseEvent {
}
