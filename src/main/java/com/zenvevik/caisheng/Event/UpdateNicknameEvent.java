/*
 * Boxed Boolean result on a BaseEvent; it reads null if never assigned.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UpdateNicknameEvent extends BaseEvent {

    public Boolean result;
}
