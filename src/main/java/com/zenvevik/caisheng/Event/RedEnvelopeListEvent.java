/*
 * Field-less BaseEvent subclass that declares no members of its own.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class RedEnvelopeListEvent extends BaseEvent {
}
