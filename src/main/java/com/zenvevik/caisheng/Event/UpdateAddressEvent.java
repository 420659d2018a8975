/*
 * BaseEvent with a nullable Boolean result, which is null until assigned.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UpdateAddressEvent extends BaseEvent {

    public Boolean result;
}
