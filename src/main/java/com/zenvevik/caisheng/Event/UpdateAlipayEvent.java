/*
 * Holds a boxed Boolean result on top of BaseEvent; it is null when unset.
 */
package com.zenvevik.caisheng.Event;

@SuppressWarnings("unused")
public class UpdateAlipayEvent extends BaseEvent {

    public Boolean result;
}
