/*
 * BaseEvent holding a Boolean result, which is null until assigned.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UpdateQQEvent extends BaseEvent {

    public Boolean result;
}
