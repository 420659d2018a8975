/*
 * Field-less object that does not extend BaseEvent and carries no data.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UpdateUserInfoEvent {
}
