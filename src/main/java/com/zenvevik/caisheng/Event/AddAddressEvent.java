/*
 * Extends BaseEvent with one id field that stays -100 until assigned.
 */
package com.zenvevik.caisheng.Event;

public class AddAddressEvent extends BaseEvent {

    public int id=-100;
}
