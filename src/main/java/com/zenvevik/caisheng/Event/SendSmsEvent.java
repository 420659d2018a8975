/*
 * BaseEvent with a nullable Boolean result that is null until set.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class SendSmsEvent extends BaseEvent {

    public Boolean result;
}
