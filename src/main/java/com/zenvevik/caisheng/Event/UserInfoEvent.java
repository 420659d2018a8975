/*
 * BaseEvent subclass that declares no fields of its own.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UserInfoEvent extends BaseEvent {
}
