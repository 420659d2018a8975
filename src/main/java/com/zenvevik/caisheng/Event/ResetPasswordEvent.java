/*
 * Holds a boxed Boolean result, which stays null until assigned.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class ResetPasswordEvent extends BaseEvent {

    public Boolean result;
}
