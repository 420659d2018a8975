/*
 * BaseEvent subclass with no members of its own.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UserShareListEvent extends BaseEvent {
}
