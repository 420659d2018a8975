/*
 * BaseEvent subclass with nothing declared beyond the inherited members.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class RegisterActivityEvent extends BaseEvent {
}
