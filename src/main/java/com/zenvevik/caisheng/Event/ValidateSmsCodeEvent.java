/*
 * BaseEvent with a nullable Boolean result, null until assigned.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class ValidateSmsCodeEvent extends BaseEvent {

    public Boolean result;
}
