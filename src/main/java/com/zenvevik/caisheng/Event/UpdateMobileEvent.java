/*
 * BaseEvent with a nullable Boolean result that stays null until set.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UpdateMobileEvent extends BaseEvent {

    public Boolean result;
}
